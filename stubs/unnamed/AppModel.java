// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) BaseModel: the type every repository extends.
package unnamed;

public class AppModel {
}

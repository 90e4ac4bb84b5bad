/*
 * Creates view models by reflection, first through a public (Application, AppRepository)
 * constructor and otherwise through a public (Application) one.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds every view model with the application and the repository, (Application) alone where that is all it takes. */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final AppRepository repository;

    private ViewModelFactory(Application application, AppRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    /**
     * Each call builds a new factory, but the repository comes from AppRepository.getInstance().
     */
    public static ViewModelFactory getInstance(Application application) {
        return new ViewModelFactory(application, AppRepository.getInstance());
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            try {
                return modelClass.getConstructor(Application.class, AppRepository.class).newInstance(application, repository);
            } catch (NoSuchMethodException e) {
                // Reached only when the two-argument constructor is missing. If this one is
                // missing too, its NoSuchMethodException escapes the inner catch to the outer one.
                return modelClass.getConstructor(Application.class).newInstance(application);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure ends here, including a constructor that throws.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}

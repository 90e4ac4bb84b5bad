// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) ContainerActivity: shows the Fragment named
// by its canonical name in the "fragment" extra, with the "bundle" extra as its arguments.
package me.goldze.mvvmhabit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class ContainerActivity extends AppCompatActivity {
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    static Intent intent(Context context, String canonicalName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(FRAGMENT))
                        .getDeclaredConstructor().newInstance();
                fragment.setArguments(getIntent().getBundleExtra(BUNDLE));
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            } catch (ReflectiveOperationException e) {
                // Where the library's ContainerActivity throws a plain RuntimeException, the stub
                // wraps the failure in IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        }
    }
}

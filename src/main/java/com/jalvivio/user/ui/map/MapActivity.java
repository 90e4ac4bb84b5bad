package com.jalvivio.user.ui.map;

import android.os.Bundle;

import com.xycx.user.R;

import androidx.lifecycle.ViewModelProviders;

import me.goldze.mvvmhabit.base.BaseActivity;
import unnamed.MapBinding;
import unnamed.ViewModelFactory;

/** The home screen after consent; single in its task so a car sent before it starts still arrives. */
public class MapActivity extends BaseActivity<MapBinding, MapViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.map.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_map;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MapViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(MapViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.map.onResume();
        viewModel.showUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        binding.map.onDestroy();
        super.onDestroy();
    }
}

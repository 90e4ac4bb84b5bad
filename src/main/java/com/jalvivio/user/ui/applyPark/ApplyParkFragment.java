/*
 * Shows the map around the user for a parking-site application and takes its picture. initData
 * starts the map and a location client. Each fix stores the position, centres the map on it and
 * asks ApplyParkViewModel for the sites near it. When parkList posts those sites, drawParks
 * redraws them as outlines with the user's marker. The camera result is stored on the view model
 * as a JPEG data URI. The map view gets the fragment's resume, pause and destroy calls so it
 * follows the fragment's lifecycle.
 */
package com.jalvivio.user.ui.applyPark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.jalvivio.user.entity.ParkEntity;
import com.jalvivio.user.event.LocationEvent;
import com.xycx.user.R;

import java.util.List;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentApplyParkBinding;
import unnamed.ImageUtils;
import unnamed.MessageDialog;
import unnamed.ViewModelFactory;

/**
 * Application for a new parking site where the user stands: the sites already near shown on the
 * map, the reason and a picture of the place.
 */
public class ApplyParkFragment extends BaseFragmentWithViewModel<FragmentApplyParkBinding, ApplyParkViewModel> {
    /**
     * Request code for the camera, checked in onActivityResult.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * The last location fix; drawParks places the user's marker here.
     */
    private LatLng position;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_apply_park;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ApplyParkViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(ApplyParkViewModel.class);
    }

    @Override
    public void initData() {
        // MapView needs onCreate before it draws. null is passed, so no saved map state is
        // restored.
        binding.map.onCreate(null);
        binding.photoView.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO));
        AMapLocationClient locationClient = new AMapLocationClient(requireContext());
        // On each fix the position is stored before requestPark runs, so the parks that come back
        // from that request have a position to put the marker at.
        locationClient.setLocationListener((tag, coord) -> {
            position = coord;
            // Zoom 16 centres close on the user, so the nearby sites are visible around the
            // marker.
            binding.map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 16));
            LocationEvent event = new LocationEvent();
            event.latitude = coord.latitude;
            event.longitude = coord.longitude;
            // The fix is repackaged as a LocationEvent because that is what the view model's
            // request takes.
            viewModel.requestPark(event);
        });
        locationClient.startLocation();
    }

    @Override
    public void initViewObservable() {
        viewModel.uiEvents.parkList.observe(this, this::drawParks);
        viewModel.uiEvents.backEvent.observe(this, o -> requireActivity().finish());
        // The result dialog closes the screen only when the message asks to go back, for example
        // after a successful submission; otherwise the user stays to correct the form.
        viewModel.uiEvents.resultMessage.observe(this, msg -> new MessageDialog.Builder(requireActivity())
                .setTitle(msg.getTitle())
                .setMessage(msg.getContent())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (msg.isBack()) {
                        requireActivity().finish();
                    }
                })
                .create(R.layout.custom_dialog_layout)
                .show());
    }

    /** The parking sites near the user as outlines, and the user's position: where the new one would be. */
    private void drawParks(List<ParkEntity> parks) {
        AMap map = binding.map.getMap();
        // Clearing first removes the earlier outlines and marker, so each new list replaces the
        // old drawing instead of stacking on it.
        map.clear();
        for (ParkEntity park : parks) {
            // A blue border with the same blue at alpha 40 of 255 as fill, so the map shows
            // through the site.
            PolygonOptions outline = new PolygonOptions().strokeWidth(3).strokeColor(Color.rgb(30, 136, 229)).fillColor(Color.argb(40, 30, 136, 229));
            for (List<Double> point : park.getBounds()) {
                // Each bound point is read as [longitude, latitude]: index 1 becomes the LatLng's
                // latitude and index 0 its longitude.
                outline.add(new LatLng(point.get(1), point.get(0)));
            }
            map.addPolygon(outline);
        }
        // The marker is added after the outlines, so it sits over any site that covers the user's
        // position.
        map.addMarker(new MarkerOptions().position(position).title("我的位置")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_my_location))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, or no result intent, leaves the picture and the form unchanged.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            binding.imageView.setImageBitmap(bitmap);
            // Stored as a data URI: the JPEG prefix plus the bitmap's Base64 text.
            viewModel.imageUrl = "data:image/jpeg;base64," + ImageUtils.bitmapToBase64(bitmap);
            // The picture view is revealed only once a picture exists.
            viewModel.visibility.set(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.map.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super, while the binding still holds the map view.
        binding.map.onDestroy();
        super.onDestroyView();
    }
}

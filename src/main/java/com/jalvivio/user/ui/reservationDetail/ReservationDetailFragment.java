/*
 * Shows a reservation on an AMap map and turns view-model events into confirmation dialogs.
 * initData reads the reservation position and kind from the fragment arguments, asks the view
 * model for either shift or battery details, and starts loading the user's car image.
 * onActivityCreated sets up the map and draws the cached parking boundary, plus a marker at that
 * position. The fields lat, lng, bikeBitmap and bikeMarker are shared by these paths and by the
 * image callback, so the marker shows whichever bitmap is current when it is drawn.
 * initViewObservable turns deposit, message and cancellation data into dialogs whose buttons open
 * PayActivity or call back into the view model.
 */
package com.jalvivio.user.ui.reservationDetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.gson.factory.GsonFactory;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.jalvivio.user.ui.pay.PayActivity;
import com.xycx.user.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FragmentReservationDetailBinding;
import unnamed.StringUtils;
import androidx.lifecycle.ViewModelProviders;
import unnamed.AppCache;
import unnamed.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.BaseFragmentWithViewModel;
import unnamed.ViewModelFactory;
import unnamed.MessageDialog;
import androidx.lifecycle.Observer;

public class ReservationDetailFragment extends BaseFragmentWithViewModel<FragmentReservationDetailBinding, ReservationDetailViewModel> {

    /**
     * Taken from the map view once in onActivityCreated; every map call in this class goes through
     * it.
     */
    public AMap aMap;
    public MyLocationStyle myLocationStyle;
    public PolygonOptions polygonOptions;
    public Integer bikeIcon = R.mipmap.bike_nor;
    /**
     * Starts null, is decoded from bikeIcon in initData, and is later replaced by the bitmap that
     * setImg loads.
     */
    public Bitmap bikeBitmap = null;
    /**
     * Stays null until drawPolygonsRegion adds the marker; setImg checks for that before updating
     * the icon.
     */
    public Marker bikeMarker;
    public String carNumStr, rangeStr;
    /**
     * Boxed values that stay null unless arguments are present; drawPolygonsRegion unboxes them
     * when it places the marker.
     */
    public Double lat, lng;

    /**
     * Each drawn polygon is appended here, and nothing in this class removes them.
     */
    public List<Polygon> parkAreaList = new ArrayList<>();

    @SuppressLint("CheckResult")
    private void requestStoragePermissions() {
        // requestEach emits one Permission per requested name, so accept runs once for the read
        // permission and once for the write permission.
        new RxPermissions(this)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Both style paths are built from the app's external files directory,
                            // but only style.data is checked for existence before the style is
                            // applied.
                            File file = new File(getActivity().getExternalFilesDir("").getPath() + "/style.data");
                            if (file.exists()) {
                                aMap.setCustomMapStyle(new CustomMapStyleOptions()
                                        .setEnable(true)
                                        .setStyleDataPath(getActivity().getExternalFilesDir("").getPath() + "/style.data")
                                        .setStyleExtraPath(getActivity().getExternalFilesDir("").getPath() + "/style_extra.data"));
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Reached when the user denied the request but the system may still
                            // show the prompt again.
                            Log.i("权限申请", "拒绝定位下次再询问");
                        } else {
                            // Reached when the permission is denied and the system will not prompt
                            // again.
                            Log.i("权限申请", "拒绝定位");
                        }
                    }
                });
    }


    /**
     * Builds one polygon from a list of coordinate pairs, styles it, adds it to the map, then
     * places the bike marker at the stored reservation position.
     */
    public void drawPolygonsRegion(List<List<Double>> polygonList) {
        // With a null or empty list, neither the polygon nor the marker is drawn.
        if (polygonList == null || polygonList.size() == 0) {
            return;
        }
        polygonOptions = new PolygonOptions();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonList.size(); i++) {
            List<Double> point = polygonList.get(i);
            // Each pair is longitude first and latitude second, so [116.4, 39.9] becomes
            // LatLng(39.9, 116.4); every inner list needs at least two elements.
            double lat = point.get(1);
            double lng = point.get(0);
            LatLng latLng = new LatLng(lat, lng);
            builder.include(latLng);
            polygonOptions.add(latLng);
        }

        // The 4 dp stroke is converted to pixels for this screen; the fill uses the same red with
        // alpha 10 of 255, giving only a faint tint inside the border.
        polygonOptions.strokeWidth(DensityUtil.dp2px(getContext(), 4))
                .strokeColor(Color.argb(255, 235, 71, 76))
                .fillColor(Color.argb(10, 235, 71, 76));
        // addPolygon returns the on-map handle, which is the object kept in parkAreaList.
        Polygon polygon = aMap.addPolygon(polygonOptions);
        parkAreaList.add(polygon);
        // Here lat is the field, since the loop's lat is out of scope. The marker sits at the
        // argument position, not on the polygon. It uses whatever bikeBitmap holds at this moment;
        // a later setImg result replaces its icon.
        bikeMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, this.lng)).icon(BitmapDescriptorFactory.fromBitmap(this.bikeBitmap)));

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_reservation_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData() {


        // Decoded before setImg runs, so a marker drawn before the remote image arrives still has
        // the local bike icon.
        bikeBitmap = BitmapFactory.decodeResource(this.getResources(), bikeIcon);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give 0.0. Without any arguments, lat and lng stay null and neither
            // detail request is made.
            this.lat = bundle.getDouble("lat", 0.00);
            this.lng = bundle.getDouble("lng", 0.00);
            viewModel.batteryOrShift = bundle.getInt("batteryOrShift", 0);
            viewModel.reserveBatteryId = bundle.getString("reserveBatteryId", "");
            // Only the value 1 selects the shift request; the default 0 and any other value take
            // the battery request.
            if (viewModel.batteryOrShift == 1) {
                viewModel.requestInfoShift();
            } else {
                viewModel.requestInfo();
            }
        }


        // Runs whether or not arguments were supplied.
        setImg();

    }

    @Override
    public void initViewObservable() {
        // Each deposit observer opens a money dialog. The negative button has empty text and only
        // dismisses; the positive button opens PayActivity with the amount.
        viewModel.depositNeededAmount.observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String amount) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("缴纳押金")
                        .setMessage("您没有缴纳押金，不能用车，是否缴纳" + amount + "元押金")
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("立即用车", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putInt("status", 1);
                                bundle.putString("amount", amount);
                                startActivity(PayActivity.class, bundle);
                            }
                        }).create(R.layout.custom_dialog_money_layout).show();

            }
        });


        // Same flow and payment status 1 as the missing-deposit dialog; only the message differs.
        viewModel.cityChangeDepositAmount.observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String amount) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("缴纳押金")
                        .setMessage("检测到您城市变动，是否补缴" + amount + "元押金继续用车")
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("立即用车", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putInt("status", 1);
                                bundle.putString("amount", amount);
                                startActivity(PayActivity.class, bundle);
                            }
                        }).create(R.layout.custom_dialog_money_layout).show();

            }
        });

        viewModel.headDepositAmount.observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String amount) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("缴纳头盔诚信金")
                        .setMessage("您还没有缴纳头盔诚信金，缴纳" + amount + "元头盔诚信金后，方可继续用车。")
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("立即用车", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                // The status 5 and the extra "type" value separate this helmet
                                // payment from the status-1 deposit payments above.
                                bundle.putInt("status", 5);
                                bundle.putString("amount", amount);
                                bundle.putString("type", "1");
                                startActivity(PayActivity.class, bundle);
                            }
                        }).create(R.layout.custom_dialog_money_layout).show();

            }
        });
        // Shows any view-model message in a single-button dialog that only dismisses.
        viewModel.messageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).create(R.layout.custom_dialog_layout).show();
            }
        });

        viewModel.cancelInfo.observe(this, new Observer<JSONObject>() {

            @Override
            public void onChanged(final JSONObject object) {
                // All values default to zero. getDouble throws at the first missing key, so that
                // key and every later one stay zero; for example, if cancelFee is absent,
                // changeBatteryFee is kept but the free count and refund remain 0.
                double cancelFee = 0, changeBatteryFee = 0, refundBatteryFee = 0;
                int userSurplusMonthFreeCancelNum = 0;
                try {
                    changeBatteryFee = object.getDouble("changeBatteryFee");
                    cancelFee = object.getDouble("cancelFee");
                    userSurplusMonthFreeCancelNum = object.getInt("userSurplusMonthFreeCancelNum");
                    refundBatteryFee = object.getDouble("refundBatteryFee");
                } catch (JSONException e) {
                    ToastUtils.showShort(e.getMessage());
                }


                String message = "";

                // Remaining free cancellations take precedence; the fee deduction text is shown
                // only when none remain and changeBatteryFee is positive.
                if (userSurplusMonthFreeCancelNum > 0) {
                    message = "剩余" + userSurplusMonthFreeCancelNum + "次免费机会";
                } else {
                    if (changeBatteryFee > 0) {
                        if (refundBatteryFee > 0)
                            message = "抵扣加急费" + changeBatteryFee + "元,退回" + refundBatteryFee + "元";
                        else
                            message = "抵扣加急费" + changeBatteryFee + "元";
                    }
                }
                // Example: cancelFee 2.0, changeBatteryFee 5.0, refundBatteryFee 3.0, no free
                // cancellations gives a title asking to pay 2.0, a message deducting 5.0 and
                // returning 3.0, and a button offering to return 3.0.
                String title = "确定支付" + cancelFee + "元手续费取消预约吗？";
                String buttonText = "支付" + cancelFee + "元手续费";
                // A zero or negative fee switches to the plain confirmation title and button.
                if (cancelFee <= 0) {
                    title = "您确定要取消预约吗？";
                    buttonText = "确定";
                }
                // A refund overrides the button text even when a cancellation fee is also charged.
                if (refundBatteryFee > 0) {
                    buttonText = "退还" + refundBatteryFee + "元加急费";
                }
                // cancelFee is assigned more than once, so it is not effectively final; this copy
                // is what the click listener can capture.
                final double fee = cancelFee;
                new MessageDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A positive fee goes to the paid cancellation, otherwise to the
                                // free one. The fee is sent as a double's string, so 2 becomes
                                // "2.0" and 0 becomes "0.0".
                                if (fee > 0) {
                                    viewModel.cancelBatteryPay(fee + "");
                                } else {
                                    viewModel.cancelBattery(fee + "");
                                }

                            }
                        }).create(R.layout.custom_dialog_layout_messge).show();

            }
        });

        viewModel.shiftCancelInfo.observe(this, new Observer<JSONObject>() {

            @Override
            public void onChanged(final JSONObject object) {
                double deductFee = 0;
                double serviceFee = 0;
                double backFee = 0;
                int monthFreeChangeCarNum = 0;
                double thisPayFee = 0;
                try {

                    // gratisInfo must hold a value: requireNonNull throws NullPointerException,
                    // which the JSONException handler does not catch. The free count is read
                    // before the JSON fields, so it survives a JSON failure; zero or negative
                    // counts leave it at 0.
                    if (Objects.requireNonNull(viewModel.gratisInfo.get()).getGratisCount() > 0)
                        monthFreeChangeCarNum = Objects.requireNonNull(viewModel.gratisInfo.get()).getGratisCount();
                    deductFee = object.getDouble("deductFee");
                    serviceFee = object.getDouble("serviceFee");
                    thisPayFee = object.getDouble("thisPayFee");
                    backFee = object.getDouble("backFee");
                } catch (JSONException e) {
                    ToastUtils.showShort(e.getMessage());
                }
                // The title uses serviceFee, while the default button text uses thisPayFee, so the
                // two amounts shown can differ.
                String title = "确定要支付" + serviceFee + "元手续费取消预约吗?";
                if (serviceFee <= 0)
                    title = "您确定要取消预约吗？";

                String message = "";
                if (monthFreeChangeCarNum > 0) {
                    message = "剩余" + monthFreeChangeCarNum + "次免费机会";
                } else {
                    // With no free changes left, a positive deductFee is reported, with the
                    // backFee refund when that is also positive. For example, deductFee 4.0 and
                    // backFee 1.0 give a message deducting 4.0 and returning 1.0.
                    if (deductFee > 0) {
                        if (backFee > 0)
                            message = "抵扣挪车费" + deductFee + "元,退回" + backFee + "元";
                        else

                            message = "抵扣挪车费" + deductFee + "元";
                    }
                }

                String buttonText = "支付" + thisPayFee + "元手续费";
                // While free changes remain, the button offers the backFee refund instead of a
                // payment.
                if (monthFreeChangeCarNum > 0) {
                    buttonText = "退还" + backFee + "元挪车费";
                }


                final double fee = serviceFee;
                new MessageDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Unlike the battery path, cancelShift is always called with
                                // serviceFee, even when that fee is zero.
                                viewModel.cancelShift(fee + "");

                            }
                        }).create(R.layout.custom_dialog_layout_messge).show();

            }
        });


    }

    @Override
    public ReservationDetailViewModel initViewModel() {
        // The factory is built from the application, and the view model is scoped to this
        // fragment.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).
                get(ReservationDetailViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view must receive onCreate, with the saved state, before getMap or any other map
        // call.
        binding.mapView.onCreate(savedInstanceState);
        // Keeps an existing map object instead of fetching a new one.
        if (aMap == null) {
            aMap = binding.mapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-100);
        // Only the zoom level is fixed here; the camera centre is not set in this method.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        myLocationStyle = new MyLocationStyle();
        // Location updates every 2000 ms; the clear stroke and fill colours hide the accuracy
        // circle around the location dot.
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(getResources().getColor(R.color.color_clear));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.color_clear));
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // The location layer is on while its built-in button stays hidden.
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        // The cached bounds are parsed as an untyped list; Gson turns JSON numbers into Double, so
        // the cast holds for an array of number pairs. A null string parses to null, and
        // drawPolygonsRegion then returns without drawing.
        String bounds = AppCache.getInstance().getString("bounds");
        List<List<Double>> polygonList = (List<List<Double>>) GsonFactory
                .getSingletonGson().fromJson(bounds, List.class);
        drawPolygonsRegion(polygonList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs each host lifecycle call forwarded to it: resume here, and pause,
        // state saving and destroy below.
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        binding.mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
    }


    /**
     * Loads the current user's car image as a bitmap, showing the local bike icon while loading.
     * Nothing is loaded when there is no current user, so the decoded default bitmap stays in use.
     */
    public void setImg() {
        if (StringUtils.currentUser != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(StringUtils.currentUser.getCar())
                    .placeholder(R.mipmap.bike_nor).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                    // This replaces the bitmap for markers drawn afterwards and for the one
                    // already on the map.
                    bikeBitmap = resource;
                    // If the image arrives before drawPolygonsRegion, no marker exists yet, and
                    // the marker drawn later picks up the updated field instead.
                    if (bikeMarker != null) {
                        bikeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                    }
                }
            });
        }
    }

}

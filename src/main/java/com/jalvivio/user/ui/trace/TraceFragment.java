/*
 * Shows one trip's detail screen through TraceViewModel. initData reads the order number, inflates
 * the separate head layout (title, route map, rating) into the trace_head container, sets the
 * faces to unlit and fires the trace, banner, card recommendation and card statistic requests.
 * initViewObservable turns the view model's events into toasts, route markers, the ad banner and a
 * redirect to the helmet photo screen. The order itself is requested in onResume, not in initData.
 * mapView is only set in initData, and the trace observer and onDestroyView both use it.
 */
package com.jalvivio.user.ui.trace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.entity.TraceEntity;
import com.jalvivio.user.entity.TripDetailEntity;
import com.jalvivio.user.ui.photoHelmet.PhotoHelmetActivity;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentTraceHeadBinding;
import unnamed.RecyclerAdapter;
import unnamed.ToastUtils;
import unnamed.TraceFragmentBinding;
import unnamed.ViewModelFactory;

/**
 * The trip detail of the order in bundle "orderSn": its amounts, paying what is owed (the amount itself,
 * a recharge plan, or the recommended cycling card), the rating, appeal and fault entries, the route on
 * the map and the trip's ads.
 */
public class TraceFragment extends BaseFragmentWithViewModel<TraceFragmentBinding, TraceViewModel> {
    /** The title, route and rating, which TraceFragmentBinding has no place for. */
    public FragmentTraceHeadBinding head;
    /**
     * The route map inside head; it is null until initData runs.
     */
    public TextureMapView mapView;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_trace;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public TraceViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(TraceViewModel.class);
    }

    @Override
    public void initData() {
        // getArguments() is read without a check, so the fragment must be started with a bundle.
        // The order number is set before any of the requests at the end of initData are fired.
        viewModel.orderSn = getArguments().getString("orderSn");
        binding.setAdapter(new RecyclerAdapter<>());
        // With attachToParent true, the head layout goes inside the main layout's trace_head view.
        // Being a binding of its own, it gets the view model and the lifecycle owner separately
        // below; without the owner its LiveData bindings would not update.
        head = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_trace_head,
                binding.getRoot().findViewById(R.id.trace_head), true);
        head.setVariable(3, viewModel);
        head.setLifecycleOwner(getViewLifecycleOwner());
        mapView = head.getRoot().findViewById(R.id.map);
        // The map's lifecycle is forwarded by hand; null means no saved map state is restored.
        mapView.onCreate(null);
        // No level chosen yet: every face unlit, no tags asked for.
        viewModel.commentIcon1.set(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_comment1_off));
        viewModel.commentIcon2.set(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_comment2_off));
        viewModel.commentIcon3.set(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_comment3_off));
        viewModel.submitSectionVisibility.set(View.GONE);
        // Paying with the recommended cycling card instead of the chosen recharge row.
        binding.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, and the view's selected state is set from it, so the
                // mark on screen matches the flag.
                viewModel.isCardPayment = !viewModel.isCardPayment;
                v.setSelected(viewModel.isCardPayment);
            }
        });
        viewModel.requestOrderTrace();
        viewModel.requestBanner();
        viewModel.recommendBicycleCard();
        viewModel.bicycleCardStatistic();
    }

    @Override
    public void initViewObservable() {
        viewModel.toastMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                ToastUtils.showLong(message);
            }
        });
        viewModel.traceEvent.observe(getViewLifecycleOwner(), new Observer<TraceEntity>() {
            @Override
            public void onChanged(TraceEntity trace) {
                // A point is a pair with longitude at index 0 and latitude at index 1, and LatLng
                // takes latitude first, so [116.40, 39.90] becomes LatLng(39.90, 116.40).
                List<List<Double>> points = trace.getPoints();
                // With no points there is nothing to mark, and get(0) would throw.
                if (points == null || points.isEmpty()) return;
                LatLng start = new LatLng(points.get(0).get(1), points.get(0).get(0));
                // A route of one point puts both markers on the same spot.
                List<Double> last = points.get(points.size() - 1);
                mapView.getMap().addMarker(new MarkerOptions().position(start).title("起点"));
                mapView.getMap().addMarker(new MarkerOptions().position(new LatLng(last.get(1), last.get(0))).title("终点"));
                // Zoom 16, centred on the start rather than fitted to the whole route.
                mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(start, 16));
            }
        });
        viewModel.advEvent.observe(getViewLifecycleOwner(), new Observer<List<AdvEntity>>() {
            @Override
            public void onChanged(List<AdvEntity> advs) {
                // Images are kept in the order of advs, so a banner position indexes advs directly
                // in the click listener below.
                List<String> images = new ArrayList<>();
                for (AdvEntity adv : advs) {
                    images.add(adv.getAdvImage1x());
                }
                binding.banner.setAdapter(new BannerImageAdapter<String>(images) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        Glide.with(holder.itemView).load(data).into(holder.imageView);
                    }
                });
                binding.banner.setOnBannerListener(new OnBannerListener<Object>() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        String link = advs.get(position).getAdvLink();
                        // A link containing "http" opens in WebViewFragment with an empty title,
                        // the token "LINK_BICYCLE_CARD" runs the cycling card command, and any
                        // other link does nothing.
                        if (link.contains("http")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", link);
                            bundle.putString("title", "");
                            viewModel.startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
                        } else if (link.equals("LINK_BICYCLE_CARD")) {
                            viewModel.cyclingCommand.execute();
                        }
                    }
                });
            }
        });
        // An unreturned helmet is photographed before the trip can be paid.
        viewModel.helmetEvent.observe(getViewLifecycleOwner(), new Observer<TripDetailEntity>() {
            @Override
            public void onChanged(TripDetailEntity detail) {
                ToastUtils.showLong("请先归还头盔");
                Bundle bundle = new Bundle();
                // The helmet photo screen gets this trip's order number.
                bundle.putString("orderSn", viewModel.orderSn);
                startActivity(PhotoHelmetActivity.class, bundle);
            }
        });
    }

    /** Loads the order on every return, so a trip paid on the pay screen (or its helmet photo sent) shows. */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.requestOrder();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed first, then the head binding is released, and only then does super
        // tear the view down.
        mapView.onDestroy();
        head.unbind();
        super.onDestroyView();
    }
}

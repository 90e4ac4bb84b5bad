/*
 * Holds the points-detail list state and fetches it page by page from the repository's credit log.
 * Each successful page turns its entries into IntegralItemViewModel rows, appends them to items
 * and advances page. refreshCommand resets to page 1 and clears the rows, while loadMoreCommand
 * just requests the current page. When a request ends, refreshDone fires if page is 1 and
 * loadMoreDone otherwise, and the fragment uses these to stop the pull-to-refresh or load-more
 * spinner.
 */
package com.jalvivio.user.ui.integral;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.IntegralEntity;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.IntegralItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

/**
 * 积分明细
 */
public class IntegralListViewModel extends BaseViewModel<AppRepository> {

    //封装一个界面发生改变的观察者
    public RefreshEvents events = new RefreshEvents();

    public class RefreshEvents {
        //监听刷新和加载更多完成
        public SingleLiveEvent refreshDone = new SingleLiveEvent();
        public SingleLiveEvent loadMoreDone = new SingleLiveEvent();
    }

    /**
     * 视图绑定
     */
    //积分
    public ObservableField<String> integral = new ObservableField<>("");
    //列表项绑定
    public ItemBinding<IntegralItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_integral);
    /**
     * Rows are appended in response order and cleared on refresh; deleteItem and getItemPosition
     * match rows by equals.
     */
    public ObservableList<IntegralItemViewModel> items = new ObservableArrayList<>();
    //删除列表项
    public void deleteItem(IntegralItemViewModel item){
        items.remove(item);
    }

    public int getItemPosition(IntegralItemViewModel item) {
        // Returns -1 when the row is not in the list, per the List contract.
        return items.indexOf(item);
    }

    //返回
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //网络请求业务
    public int page = 1;
    public int pageSize = 10;

    public IntegralListViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestNetWork() {
        HashMap<String, Object> param = new HashMap<>();
        // page is the next page to fetch: it is 1 at start or after a refresh, then one higher
        // after each successful response, so after a first load of up to 10 rows the next
        // load-more sends page 2 with pageSize 10.
        param.put("page", page);
        param.put("pageSize", pageSize);
        //网络请求
        model.getCreditLog(param)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.<BaseResponse<IntegralEntity>>exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<IntegralEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                        //结束刷新
                        if (page == 1) {
                            // A successful onNext has already raised page by this point, so after
                            // a first-page load this branch fires loadMoreDone, following the
                            // refreshDone that onNext fired.
                            events.refreshDone.call();
                        } else {
                            events.loadMoreDone.call();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                        //结束刷新
                        if (page == 1) {
                            events.refreshDone.call();
                        } else {
                            events.loadMoreDone.call();
                        }
                        // Only ResponseThrowable errors show a toast; any other throwable just
                        // ends the spinner.
                        if (t instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) t).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<IntegralEntity> response) {
                        // A not-ok response shows the server message and leaves page unchanged, so
                        // the next load-more asks for the same page again.
                        if (response.isOk()) {
                            //结束刷新
                            if (page == 1) {
                                events.refreshDone.call();
                            } else {
                                events.loadMoreDone.call();
                            }
                            // page is raised before the rows are added, and also before onComplete
                            // checks it.
                            page++;
                            for (IntegralEntity.ItemsBean item : response.getResult().getItems()) {
                                IntegralItemViewModel integralItemViewModel = new IntegralItemViewModel(IntegralListViewModel.this, item);
                                items.add(integralItemViewModel);
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("下拉刷新");
            page = 1;
            // Clearing before the request makes page 1 replace the rows already shown instead of
            // being appended to them.
            items.clear();
            //网络请求
            requestNetWork();
        }
    });

    public BindingCommand protocolCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The rules URL comes from the app cache under PROTOCOL_INTEGRAL, and WebViewFragment
            // shows it inside a container activity.
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_INTEGRAL"));
            bundle.putString("title", "积分说明");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Does not reset anything, so it requests whatever page the last successful load left
            // in the counter.
            requestNetWork();
        }
    });
}

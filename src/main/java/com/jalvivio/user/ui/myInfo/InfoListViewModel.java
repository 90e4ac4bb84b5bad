/*
 * Holds the state of the paged info list: an observable list of item view models, the current page
 * and page size, and commands for pull-to-refresh, load-more and going back. requestNetWork sends
 * page and pageSize to the repository's messageList and shows a loading dialog while the call
 * runs. Each returned entry is appended as an InfoItemViewModel, and page advances only after an
 * ok response. Every callback chooses between refreshEvent and loadMoreEvent by checking whether
 * page is 1 at that moment, and the fragment uses these events to stop its spinners.
 */
package com.jalvivio.user.ui.myInfo;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import com.jalvivio.user.entity.InfoEntity;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import unnamed.InfoItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.RxUtils;
import unnamed.ResponseObserver;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;
import io.reactivex.functions.Consumer;

public class InfoListViewModel extends BaseViewModel<AppRepository> {
    /**
     * The no-data view has empty text and the no-data image, and only the fragment changes its
     * visibility.
     */
    public NoDataViewModel noData = new NoDataViewModel(getApplication(), "", ContextCompat.getDrawable(getApplication(), R.mipmap.no_data_messge));

    {
        new SingleLiveEvent<>();
    }

    //封装一个界面发生改变的观察者
    public UiEvents uiEvents = new UiEvents();

    //封装一个返回上一页面的命令
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * The list is observable, so bound views follow every add and clear, and the fragment reads
     * its size to decide whether to show the no-data view.
     */
    public ObservableList<InfoItemViewModel> items = new ObservableArrayList<>();
    /**
     * Every entry is inflated from item_info.
     */
    public ItemBinding<InfoItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_info);

    /**
     * Gives the entry's index in the current list, or -1 if it is absent; indexes shift after a
     * refresh clears the list.
     */
    public int getItemPosition(InfoItemViewModel item) {
        return items.indexOf(item);
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("下拉刷新");
            // Page goes back to 1 before the request, so the callbacks report through refreshEvent
            // and the next ok response moves on to page 2.
            page = 1;
            // The list has to be cleared because onNext only appends; without this, a refresh
            // would put page 1 again after the old rows.
            items.clear();
            requestNetWork();
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Load-more asks for whatever page is current, which the last ok response already
            // advanced; after a failure page is unchanged, so the same page is asked for again.
            requestNetWork();
        }

    });

    /**
     * Pages start at 1 and go up by one per ok response: after two ok loads page is 3.
     */
    public int page = 1;
    public int pageSize = 10;//默认每页条数

    public InfoListViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    public class UiEvents {
        //刷新列表的事件
        public SingleLiveEvent refreshEvent = new SingleLiveEvent();
        //加载更多事件
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestNetWork() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The transformers switch threads and turn network errors into exceptions.
        // doOnSubscribe(this) gives the subscription's Disposable to this view model, which the
        // call accepts as a Consumer<Disposable>.
        model.messageList(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog opens on subscribe, and onError and onComplete both dismiss
                        // it.
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<InfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // On error, page is not advanced, and the event for the current page lets
                        // the fragment stop the right spinner.
                        if (page == 1) {
                            uiEvents.refreshEvent.call();
                        } else {
                            uiEvents.loadMoreEvent.call();
                        }
                        // Only ResponseThrowable errors show a toast; other errors just end the
                        // spinner.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        if (page == 1) {
                            uiEvents.refreshEvent.call();
                        } else {
                            uiEvents.loadMoreEvent.call();
                        }
                    }


                    @Override
                    public void onNext(BaseResponse<InfoEntity> response) {
                        // A response that is not ok adds no items, fires no event here and leaves
                        // page unchanged; only its message is shown.
                        if (response.isOk()) {
                            List<InfoEntity.ItemsBean> list = response.getResult().getItems();
                            // New rows go at the end, so during load-more page N+1 follows page N.
                            for (InfoEntity.ItemsBean item : list) {
                                // Each row view model holds a reference back to this list view
                                // model.
                                InfoItemViewModel viewModel = new InfoItemViewModel(InfoListViewModel.this, item);
                                items.add(viewModel);
                            }
                            if (page == 1) {
                                uiEvents.refreshEvent.call();
                            } else {
                                uiEvents.loadMoreEvent.call();
                            }
                            // Page rises only after the event is chosen, so the event matches the
                            // page just loaded: page 1 fires refreshEvent, then page becomes 2.
                            page++;
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });


    }

}

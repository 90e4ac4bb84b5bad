/*
 * A lazily built singleton wraps one Retrofit ApiService: getInstance creates it on first use
 * through createApi, and each public call method forwards its parameter map, widened by body, to
 * the ApiService method of the same name. Calls whose data callers read as JSON keep Gson's tree
 * and are retyped by raw, while results typed JSONObject go through the JSON_OBJECT adapter. The
 * login state lives in AppCache under userInfo, mobile, userId and sessionId. saveUserInfo and
 * removeUserInfo write and clear it, isLogin and isVerify read it, and the interceptor built in
 * createApi reads sessionId on every request.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.entity.AppealDetailEntity;
import com.jalvivio.user.entity.BalanceListEntity;
import com.jalvivio.user.entity.BatteryEntity;
import com.jalvivio.user.entity.BillingRulesEntity;
import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.entity.BookTimesEntity;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.ChangeBatteryInfoEntity;
import com.jalvivio.user.entity.CouponEntity;
import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.entity.CyclingMoneyEntity;
import com.jalvivio.user.entity.DepositEntity;
import com.jalvivio.user.entity.DicEntity;
import com.jalvivio.user.entity.FaceOneEntity;
import com.jalvivio.user.entity.FaultEntity;
import com.jalvivio.user.entity.FaultListEntity;
import com.jalvivio.user.entity.InfoEntity;
import com.jalvivio.user.entity.IntegralEntity;
import com.jalvivio.user.entity.MoveCarInfoEntity;
import com.jalvivio.user.entity.ParkEntity;
import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.entity.QuestionEntity;
import com.jalvivio.user.entity.SMSEntity;
import com.jalvivio.user.entity.TraceEntity;
import com.jalvivio.user.entity.TripDetailEntity;
import com.jalvivio.user.entity.TripEntity;
import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.entity.WalletEntity;
import com.jalvivio.user.entity.WalletRecordEntity;
import com.jalvivio.user.entity.ZCPayDetailEntity;
import com.jalvivio.user.entity.ZCPayEntity;
import com.jalvivio.user.entity.ZCAppealEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import com.hjq.gson.factory.GsonFactory;
import com.xycx.user.R;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's data: the server's calls through Retrofit, and the logged-in user kept in AppCache.
 * The server's address is the string base_url, which the system property "app.baseUrl" overrides.
 */
public class AppRepository extends AppModel {
    /**
     * Read only once, when the singleton is first built, so setting this property after the first
     * getInstance call no longer changes the server address.
     */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built repository to
     * other threads.
     */
    private static volatile AppRepository sInstance;
    /**
     * Built once in createApi and shared by every call method, so all calls go through the same
     * client, cookie jar and converter.
     */
    private final ApiService api;

    /**
     * Private, so getInstance is the only way to get a repository.
     */
    private AppRepository(ApiService api) {
        this.api = api;
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from building two clients. Example: threads A and B both pass the
     * outer check; A takes the lock and builds the instance, then B takes the lock, finds it set
     * and returns A's.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository(createApi());
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the base_url resource through BaseApplication.getInstance(), so the application must
     * be available when getInstance first runs.
     */
    private static ApiService createApi() {
        // The property wins whenever it is set. Retrofit's baseUrl rejects an address whose path
        // doesn't end in a slash by throwing IllegalArgumentException, so the property needs that
        // form too.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, BaseApplication.getInstance().getString(R.string.base_url));
        // The header lambda below reads sessionId when each request is made, not when the client
        // is built, so a session cached later applies without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStoreJar(new CookieStore()))
                // The session the login answered identifies the user on every call.
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("sessionId", AppCache.getInstance().getString("sessionId")).build()))
                .build();
        // newBuilder starts from a copy of the shared Gson's settings, so registering the
        // JSONObject adapter here leaves the shared instance unchanged. The RxJava2 adapter makes
        // each ApiService method return an Observable that sends nothing until subscribed.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson().newBuilder()
                        .registerTypeAdapter(JSONObject.class, JSON_OBJECT).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** A result the callers read as org.json: the JSON object as it came. */
    private static final JsonDeserializer<JSONObject> JSON_OBJECT = (json, type, context) -> {
        // Round-trips through text: json.toString() serialises Gson's tree and org.json parses it
        // again. For example, {"a":1} becomes a JSONObject with key a and value 1.
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            // A non-object element, such as the array [1], makes the JSONObject constructor throw.
            // Wrapping that as JsonParseException turns it into a conversion failure, which ends
            // the call's Observable with an error.
            throw new JsonParseException(e);
        }
    };

    /**
     * Only retypes the map and makes no copy: the same map object reaches ApiService, so callers
     * can hand in, say, a Map<String, String>.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Map<String, ?> map) {
        return (Map<String, Object>) map;
    }

    /** A call whose result the callers read as JSON text: the result stays a JSON tree. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Observable<BaseResponse> raw(Observable<BaseResponse<JsonElement>> call) {
        // The same Observable is returned and its responses still carry the JsonElement tree Gson
        // built; only the static type loses its argument.
        return (Observable) call;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either value of the cached userInfo
     * reads as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(AppCache.getInstance().getString("userInfo"));
    }

    /**
     * Only the exact text "1" counts, and calling equals on the literal avoids calling a method on
     * a null value.
     */
    public boolean isDeposit() {
        return "1".equals(AppCache.getInstance().getString("depositState"));
    }

    /**
     * Parses the cached userInfo JSON on every call instead of keeping a copy, so the answer
     * follows the latest saveUserInfo. Gson's fromJson returns null for null or empty text, and
     * the null check turns that into false.
     */
    public boolean isVerify() {
        UserEntity.DataBean user = GsonFactory.getSingletonGson().fromJson(AppCache.getInstance().getString("userInfo"), UserEntity.DataBean.class);
        // Verified only when verifyState is exactly "1".
        return user != null && "1".equals(user.getVerifyState());
    }

    /**
     * user must not be null: toJson would store the text null, but getMobile would then throw.
     * mobile and userId are kept beside the JSON so they can be read without parsing it; sessionId
     * is not written here.
     */
    public void saveUserInfo(UserEntity.DataBean user) {
        AppCache.getInstance().put("userInfo", GsonFactory.getSingletonGson().toJson(user));
        AppCache.getInstance().put("mobile", user.getMobile());
        AppCache.getInstance().put("userId", user.getUserId());
    }

    /**
     * Clears all four keys, including sessionId, so later requests no longer find the old session
     * id when the interceptor reads the cache.
     */
    public void removeUserInfo() {
        AppCache.getInstance().remove("userInfo");
        AppCache.getInstance().remove("mobile");
        AppCache.getInstance().remove("userId");
        AppCache.getInstance().remove("sessionId");
    }

    /**
     * Every call method below has this shape: the map becomes the call's parameters through body,
     * and nothing reaches the server until the returned Observable is subscribed.
     */
    public Observable<BaseResponse<PayEntity>> addCash(Map<String, ?> map) {
        return api.addCash(body(map));
    }

    /**
     * Retyped by raw: subscribers get a raw BaseResponse whose generic part is Gson's JsonElement
     * tree rather than an entity.
     */
    public Observable<BaseResponse> addHelmetFault(Map<String, ?> map) {
        return raw(api.addHelmetFault(body(map)));
    }

    public Observable<BaseResponse> addPark(Map<String, ?> map) {
        return raw(api.addPark(body(map)));
    }

    public Observable<BaseResponse<BookEntity>> aliIdentity(Map<String, ?> map) {
        return api.aliIdentity(body(map));
    }

    public Observable<BaseResponse> appointmentBook(Map<String, ?> map) {
        return raw(api.appointmentBook(body(map)));
    }

    public Observable<BaseResponse> appointmentCancel(Map<String, ?> map) {
        return raw(api.appointmentCancel(body(map)));
    }

    public Observable<BaseResponse<CyclingMoneyEntity>> bicycleCardStatistic(Map<String, ?> map) {
        return api.bicycleCardStatistic(body(map));
    }

    /**
     * List-typed results are built by Gson's collection handling, so that part of the answer must
     * be a JSON array.
     */
    public Observable<BaseResponse<List<BalanceListEntity>>> cashlist(Map<String, ?> map) {
        return api.cashlist(body(map));
    }

    public Observable<BaseResponse<List<ZCAppealEntity>>> checkComboEndTime(Map<String, ?> map) {
        return api.checkComboEndTime(body(map));
    }

    public Observable<BaseResponse<SMSEntity>> checkMobile(Map<String, ?> map) {
        return api.checkMobile(body(map));
    }

    public Observable<BaseResponse<CouponEntity>> couponGetCouponList(Map<String, ?> map) {
        return api.couponGetCouponList(body(map));
    }

    public Observable<BaseResponse<CouponEntity>> couponGetExpiredCouponList(Map<String, ?> map) {
        return api.couponGetExpiredCouponList(body(map));
    }

    public Observable<BaseResponse<PayEntity>> depositCardAdd(Map<String, ?> map) {
        return api.depositCardAdd(body(map));
    }

    public Observable<BaseResponse> endFaceAuth(Map<String, ?> map) {
        return raw(api.endFaceAuth(body(map)));
    }

    public Observable<BaseResponse> endSmartVerify(Map<String, ?> map) {
        return raw(api.endSmartVerify(body(map)));
    }

    public Observable<BaseResponse<List<AdvEntity>>> getAdvertisement(Map<String, ?> map) {
        return api.getAdvertisement(body(map));
    }

    public Observable<BaseResponse<BookTimesEntity>> getBookTimes(Map<String, ?> map) {
        return api.getBookTimes(body(map));
    }

    public Observable<BaseResponse<BillingRulesEntity>> getChargeDescription(Map<String, ?> map) {
        return api.getChargeDescription(body(map));
    }

    public Observable<BaseResponse<IntegralEntity>> getCreditLog(Map<String, ?> map) {
        return api.getCreditLog(body(map));
    }

    public Observable<BaseResponse> getDepositCharge(Map<String, ?> map) {
        return raw(api.getDepositCharge(body(map)));
    }

    public Observable<BaseResponse<List<FaultListEntity>>> getIllegalPark(Map<String, ?> map) {
        return api.getIllegalPark(body(map));
    }

    public Observable<BaseResponse<ZCPayDetailEntity>> getRentPayInfo(Map<String, ?> map) {
        return api.getRentPayInfo(body(map));
    }

    public Observable<BaseResponse<ChangeBatteryInfoEntity>> getReserveTime(Map<String, ?> map) {
        return api.getReserveTime(body(map));
    }

    public Observable<BaseResponse<DicEntity>> getSystemParam(Map<String, ?> map) {
        return api.getSystemParam(body(map));
    }

    public Observable<BaseResponse<TripDetailEntity.OrderInfoBean>> getUserLastOrder(Map<String, ?> map) {
        return api.getUserLastOrder(body(map));
    }

    public Observable<BaseResponse<DepositEntity>> goodList(Map<String, ?> map) {
        return api.goodList(body(map));
    }

    public Observable<BaseResponse<BookEntity>> identityVerify(Map<String, ?> map) {
        return api.identityVerify(body(map));
    }

    public Observable<BaseResponse<MoveCarInfoEntity>> initRegionConfig(Map<String, ?> map) {
        return api.initRegionConfig(body(map));
    }

    public Observable<BaseResponse<InfoEntity>> messageList(Map<String, ?> map) {
        return api.messageList(body(map));
    }

    public Observable<BaseResponse<List<CarEntity>>> nearbicycle(Map<String, ?> map) {
        return api.nearbicycle(body(map));
    }

    public Observable<BaseResponse<List<ParkEntity>>> nearsite(Map<String, ?> map) {
        return api.nearsite(body(map));
    }

    public Observable<BaseResponse<TraceEntity>> orderLocation(Map<String, ?> map) {
        return api.orderLocation(body(map));
    }

    public Observable<BaseResponse<PayEntity>> payHelmetAmount(Map<String, ?> map) {
        return api.payHelmetAmount(body(map));
    }

    public Observable<BaseResponse<PayEntity>> payRentAmount(Map<String, ?> map) {
        return api.payRentAmount(body(map));
    }

    public Observable<BaseResponse<PayEntity>> payRentCloseAmount(Map<String, ?> map) {
        return api.payRentCloseAmount(body(map));
    }

    public Observable<BaseResponse<PayEntity>> payRentMoveAmount(Map<String, ?> map) {
        return api.payRentMoveAmount(body(map));
    }

    public Observable<BaseResponse<PayEntity>> payResult(Map<String, ?> map) {
        return api.payResult(body(map));
    }

    public Observable<BaseResponse<ZCPayEntity>> payShiftAmount(Map<String, ?> map) {
        return api.payShiftAmount(body(map));
    }

    public Observable<BaseResponse<ZCPayEntity>> payUrgentBatteryAmount(Map<String, ?> map) {
        return api.payUrgentBatteryAmount(body(map));
    }

    public Observable<BaseResponse<FaultEntity>> queryAppFaultDicAll(Map<String, ?> map) {
        return api.queryAppFaultDicAll(body(map));
    }

    public Observable<BaseResponse<List<QuestionEntity>>> questionList(Map<String, ?> map) {
        return api.questionList(body(map));
    }

    public Observable<BaseResponse<CyclingEntity.ItemsBean>> recommendBicycleCard(Map<String, ?> map) {
        return api.recommendBicycleCard(body(map));
    }

    public Observable<BaseResponse<WalletEntity>> refundHelmetAmount(Map<String, ?> map) {
        return api.refundHelmetAmount(body(map));
    }

    public Observable<BaseResponse<ZCPayDetailEntity>> relet(Map<String, ?> map) {
        return api.relet(body(map));
    }

    public Observable<BaseResponse<ZCPayDetailEntity>> rentBook(Map<String, ?> map) {
        return api.rentBook(body(map));
    }

    public Observable<BaseResponse<String>> reserveBattery(Map<String, ?> map) {
        return api.reserveBattery(body(map));
    }

    public Observable<BaseResponse> reserveBatteryCancel(Map<String, ?> map) {
        return raw(api.reserveBatteryCancel(body(map)));
    }

    /**
     * Typed JSONObject, so the generic part of the response goes through the JSON_OBJECT adapter
     * registered in createApi and must be a JSON object.
     */
    public Observable<BaseResponse<JSONObject>> reserveBatteryCancelInfo(Map<String, ?> map) {
        return api.reserveBatteryCancelInfo(body(map));
    }

    public Observable<BaseResponse> reserveBatteryCancelPay(Map<String, ?> map) {
        return raw(api.reserveBatteryCancelPay(body(map)));
    }

    public Observable<BaseResponse<BatteryEntity.Item>> reserveBatteryInfo(Map<String, ?> map) {
        return api.reserveBatteryInfo(body(map));
    }

    public Observable<BaseResponse<BatteryEntity>> reserveBatteryList(Map<String, ?> map) {
        return api.reserveBatteryList(body(map));
    }

    public Observable<BaseResponse<JSONObject>> reserveCheck(Map<String, ?> map) {
        return api.reserveCheck(body(map));
    }

    public Observable<BaseResponse> reserveShiftCancel(Map<String, ?> map) {
        return raw(api.reserveShiftCancel(body(map)));
    }

    public Observable<BaseResponse<JSONObject>> reserveShiftCancelInfo(Map<String, ?> map) {
        return api.reserveShiftCancelInfo(body(map));
    }

    public Observable<BaseResponse<BatteryEntity.Item>> reserveShiftInfo(Map<String, ?> map) {
        return api.reserveShiftInfo(body(map));
    }

    public Observable<BaseResponse<BatteryEntity>> reserveShiftList(Map<String, ?> map) {
        return api.reserveShiftList(body(map));
    }

    public Observable<BaseResponse> rideBeepLock(Map<String, ?> map) {
        return raw(api.rideBeepLock(body(map)));
    }

    public Observable<BaseResponse<BookEntity>> rideBicycleinfo(Map<String, ?> map) {
        return api.rideBicycleinfo(body(map));
    }

    public Observable<BaseResponse<BookEntity>> rideBook(Map<String, ?> map) {
        return api.rideBook(body(map));
    }

    public Observable<BaseResponse> rideComment(Map<String, ?> map) {
        return raw(api.rideComment(body(map)));
    }

    public Observable<BaseResponse<CarEntity>> rideScann(Map<String, ?> map) {
        return api.rideScann(body(map));
    }

    public Observable<BaseResponse<SMSEntity>> sendMsg(Map<String, ?> map) {
        return api.sendMsg(body(map));
    }

    public Observable<BaseResponse> serviceAddFault(Map<String, ?> map) {
        return raw(api.serviceAddFault(body(map)));
    }

    public Observable<BaseResponse> serviceAddIllegalParking(Map<String, ?> map) {
        return raw(api.serviceAddIllegalParking(body(map)));
    }

    public Observable<BaseResponse<SMSEntity>> setChangeMobile(Map<String, ?> map) {
        return api.setChangeMobile(body(map));
    }

    public Observable<BaseResponse<FaceOneEntity>> startFaceAuth(Map<String, ?> map) {
        return api.startFaceAuth(body(map));
    }

    public Observable<BaseResponse<BookEntity>> submitBind(Map<String, ?> map) {
        return api.submitBind(body(map));
    }

    public Observable<BaseResponse> tripAppeal(Map<String, ?> map) {
        return raw(api.tripAppeal(body(map)));
    }

    public Observable<BaseResponse<AppealDetailEntity>> tripAppealDetail(Map<String, ?> map) {
        return api.tripAppealDetail(body(map));
    }

    public Observable<BaseResponse<TripEntity>> tripGetTripList(Map<String, ?> map) {
        return api.tripGetTripList(body(map));
    }

    public Observable<BaseResponse<TripDetailEntity>> tripTripDetail(Map<String, ?> map) {
        return api.tripTripDetail(body(map));
    }

    /**
     * Only fetches: nothing here writes AppCache, so the cached user changes only when
     * saveUserInfo is called with it.
     */
    public Observable<BaseResponse<UserEntity.DataBean>> userInfo(Map<String, ?> map) {
        return api.userInfo(body(map));
    }

    /**
     * isLogin reads only the cache, so it reflects a login only after saveUserInfo stores the user
     * this call returns.
     */
    public Observable<BaseResponse<UserEntity>> userLogin(Map<String, ?> map) {
        return api.userLogin(body(map));
    }

    public Observable<BaseResponse<PayEntity>> walletAddBicycleCard(Map<String, ?> map) {
        return api.walletAddBicycleCard(body(map));
    }

    public Observable<BaseResponse<PayEntity>> walletAddDeposit(Map<String, ?> map) {
        return api.walletAddDeposit(body(map));
    }

    public Observable<BaseResponse<WalletEntity>> walletApplyDeposit(Map<String, ?> map) {
        return api.walletApplyDeposit(body(map));
    }

    public Observable<BaseResponse<WalletEntity>> walletApplyRefund(Map<String, ?> map) {
        return api.walletApplyRefund(body(map));
    }

    public Observable<BaseResponse<CyclingEntity>> walletBicycleCard(Map<String, ?> map) {
        return api.walletBicycleCard(body(map));
    }

    public Observable<BaseResponse<WalletEntity>> walletInfo(Map<String, ?> map) {
        return api.walletInfo(body(map));
    }

    public Observable<BaseResponse<PayEntity>> walletOrderPay(Map<String, ?> map) {
        return api.walletOrderPay(body(map));
    }

    public Observable<BaseResponse<WalletRecordEntity>> walletRecordList(Map<String, ?> map) {
        return api.walletRecordList(body(map));
    }

    public Observable<BaseResponse<WalletEntity>> walletSubmitDepositApply(Map<String, ?> map) {
        return api.walletSubmitDepositApply(body(map));
    }

    public Observable<BaseResponse<CyclingEntity>> walletUseBicycleCard(Map<String, ?> map) {
        return api.walletUseBicycleCard(body(map));
    }

    public Observable<BaseResponse<List<ZCAppealEntity>>> zuCheComboAppealList(Map<String, ?> map) {
        return api.zuCheComboAppealList(body(map));
    }

    /**
     * As with every call here, an HTTP or conversion error arrives through the Observable's
     * onError rather than being thrown by this method.
     */
    public Observable<BaseResponse> zucheAppeal(Map<String, ?> map) {
        return raw(api.zucheAppeal(body(map)));
    }
}

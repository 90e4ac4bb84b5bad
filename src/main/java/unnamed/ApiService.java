/*
 * Declares the app's server calls for Retrofit, which builds the implementation. Every method
 * takes one map that becomes the request body and returns an RxJava Observable of a BaseResponse
 * wrapping that call's own result type. The interface fixes no keys, so each caller chooses the
 * map's contents. Paths have no leading slash, so Retrofit resolves them under the base URL's
 * path. A null map makes Retrofit fail instead of sending.
 */
package unnamed;

import com.google.gson.JsonElement;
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

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's calls. Each posts its arguments as one JSON object to the path named after it and
 * answers {code, message, result}; code 0 is success.
 */
public interface ApiService {
    /**
     * Shares PayEntity as its result with nine other calls here, among them payRentAmount and
     * walletAddDeposit, so a change to that class reaches them all.
     */
    @POST("addCash")
    Observable<BaseResponse<PayEntity>> addCash(@Body Map<String, Object> map);

    /**
     * JsonElement leaves the result as an unmapped Gson tree, so callers get whatever object,
     * array or primitive the server sends and must check its shape; fifteen other calls here are
     * typed the same way.
     */
    @POST("addHelmetFault")
    Observable<BaseResponse<JsonElement>> addHelmetFault(@Body Map<String, Object> map);

    @POST("addPark")
    Observable<BaseResponse<JsonElement>> addPark(@Body Map<String, Object> map);

    /**
     * Returns BookEntity, like identityVerify, rideBicycleinfo, rideBook and submitBind.
     */
    @POST("aliIdentity")
    Observable<BaseResponse<BookEntity>> aliIdentity(@Body Map<String, Object> map);

    @POST("appointmentBook")
    Observable<BaseResponse<JsonElement>> appointmentBook(@Body Map<String, Object> map);

    @POST("appointmentCancel")
    Observable<BaseResponse<JsonElement>> appointmentCancel(@Body Map<String, Object> map);

    /**
     * bicycleCardStatistic answers CyclingMoneyEntity, a class separate from the CyclingEntity of
     * the bicycle card calls.
     */
    @POST("bicycleCardStatistic")
    Observable<BaseResponse<CyclingMoneyEntity>> bicycleCardStatistic(@Body Map<String, Object> map);

    /**
     * The path string is sent exactly as written, all lower case here as with nearbicycle and
     * nearsite, so renaming it changes the request.
     */
    @POST("cashlist")
    Observable<BaseResponse<List<BalanceListEntity>>> cashlist(@Body Map<String, Object> map);

    /**
     * Answers a list of ZCAppealEntity, the same shape as zuCheComboAppealList.
     */
    @POST("checkComboEndTime")
    Observable<BaseResponse<List<ZCAppealEntity>>> checkComboEndTime(@Body Map<String, Object> map);

    /**
     * SMSEntity is the result of this call, sendMsg and setChangeMobile alike.
     */
    @POST("checkMobile")
    Observable<BaseResponse<SMSEntity>> checkMobile(@Body Map<String, Object> map);

    /**
     * This call and couponGetExpiredCouponList both answer one CouponEntity object rather than a
     * List.
     */
    @POST("couponGetCouponList")
    Observable<BaseResponse<CouponEntity>> couponGetCouponList(@Body Map<String, Object> map);

    @POST("couponGetExpiredCouponList")
    Observable<BaseResponse<CouponEntity>> couponGetExpiredCouponList(@Body Map<String, Object> map);

    @POST("depositCardAdd")
    Observable<BaseResponse<PayEntity>> depositCardAdd(@Body Map<String, Object> map);

    @POST("endFaceAuth")
    Observable<BaseResponse<JsonElement>> endFaceAuth(@Body Map<String, Object> map);

    @POST("endSmartVerify")
    Observable<BaseResponse<JsonElement>> endSmartVerify(@Body Map<String, Object> map);

    /**
     * AdvEntity is also the type ActivityTopAdvBinding reads getAdvImage1x from.
     */
    @POST("getAdvertisement")
    Observable<BaseResponse<List<AdvEntity>>> getAdvertisement(@Body Map<String, Object> map);

    @POST("getBookTimes")
    Observable<BaseResponse<BookTimesEntity>> getBookTimes(@Body Map<String, Object> map);

    @POST("getChargeDescription")
    Observable<BaseResponse<BillingRulesEntity>> getChargeDescription(@Body Map<String, Object> map);

    @POST("getCreditLog")
    Observable<BaseResponse<IntegralEntity>> getCreditLog(@Body Map<String, Object> map);

    @POST("getDepositCharge")
    Observable<BaseResponse<JsonElement>> getDepositCharge(@Body Map<String, Object> map);

    @POST("getIllegalPark")
    Observable<BaseResponse<List<FaultListEntity>>> getIllegalPark(@Body Map<String, Object> map);

    @POST("getRentPayInfo")
    Observable<BaseResponse<ZCPayDetailEntity>> getRentPayInfo(@Body Map<String, Object> map);

    /**
     * getReserveTime answers ChangeBatteryInfoEntity, a type no other call here returns.
     */
    @POST("getReserveTime")
    Observable<BaseResponse<ChangeBatteryInfoEntity>> getReserveTime(@Body Map<String, Object> map);

    @POST("getSystemParam")
    Observable<BaseResponse<DicEntity>> getSystemParam(@Body Map<String, Object> map);

    /**
     * Answers only the nested TripDetailEntity.OrderInfoBean, while tripTripDetail answers the
     * whole TripDetailEntity.
     */
    @POST("getUserLastOrder")
    Observable<BaseResponse<TripDetailEntity.OrderInfoBean>> getUserLastOrder(@Body Map<String, Object> map);

    @POST("goodList")
    Observable<BaseResponse<DepositEntity>> goodList(@Body Map<String, Object> map);

    @POST("identityVerify")
    Observable<BaseResponse<BookEntity>> identityVerify(@Body Map<String, Object> map);

    /**
     * initRegionConfig answers MoveCarInfoEntity, which no other call here returns.
     */
    @POST("initRegionConfig")
    Observable<BaseResponse<MoveCarInfoEntity>> initRegionConfig(@Body Map<String, Object> map);

    @POST("messageList")
    Observable<BaseResponse<InfoEntity>> messageList(@Body Map<String, Object> map);

    /**
     * An empty list and an absent result are separate cases for callers: the second leaves the
     * result null.
     */
    @POST("nearbicycle")
    Observable<BaseResponse<List<CarEntity>>> nearbicycle(@Body Map<String, Object> map);

    @POST("nearsite")
    Observable<BaseResponse<List<ParkEntity>>> nearsite(@Body Map<String, Object> map);

    @POST("orderLocation")
    Observable<BaseResponse<TraceEntity>> orderLocation(@Body Map<String, Object> map);

    @POST("payHelmetAmount")
    Observable<BaseResponse<PayEntity>> payHelmetAmount(@Body Map<String, Object> map);

    @POST("payRentAmount")
    Observable<BaseResponse<PayEntity>> payRentAmount(@Body Map<String, Object> map);

    @POST("payRentCloseAmount")
    Observable<BaseResponse<PayEntity>> payRentCloseAmount(@Body Map<String, Object> map);

    @POST("payRentMoveAmount")
    Observable<BaseResponse<PayEntity>> payRentMoveAmount(@Body Map<String, Object> map);

    @POST("payResult")
    Observable<BaseResponse<PayEntity>> payResult(@Body Map<String, Object> map);

    /**
     * ZCPayEntity is the result here and for payUrgentBatteryAmount, a different class from the
     * PayEntity of payRentAmount and the like.
     */
    @POST("payShiftAmount")
    Observable<BaseResponse<ZCPayEntity>> payShiftAmount(@Body Map<String, Object> map);

    @POST("payUrgentBatteryAmount")
    Observable<BaseResponse<ZCPayEntity>> payUrgentBatteryAmount(@Body Map<String, Object> map);

    /**
     * queryAppFaultDicAll answers one FaultEntity, while getIllegalPark answers a list of
     * FaultListEntity.
     */
    @POST("queryAppFaultDicAll")
    Observable<BaseResponse<FaultEntity>> queryAppFaultDicAll(@Body Map<String, Object> map);

    /**
     * questionList returns a List, unlike messageList, which answers one InfoEntity.
     */
    @POST("questionList")
    Observable<BaseResponse<List<QuestionEntity>>> questionList(@Body Map<String, Object> map);

    /**
     * Answers a single CyclingEntity.ItemsBean rather than the whole CyclingEntity that
     * walletBicycleCard and walletUseBicycleCard return.
     */
    @POST("recommendBicycleCard")
    Observable<BaseResponse<CyclingEntity.ItemsBean>> recommendBicycleCard(@Body Map<String, Object> map);

    @POST("refundHelmetAmount")
    Observable<BaseResponse<WalletEntity>> refundHelmetAmount(@Body Map<String, Object> map);

    /**
     * relet, rentBook and getRentPayInfo all answer ZCPayDetailEntity.
     */
    @POST("relet")
    Observable<BaseResponse<ZCPayDetailEntity>> relet(@Body Map<String, Object> map);

    @POST("rentBook")
    Observable<BaseResponse<ZCPayDetailEntity>> rentBook(@Body Map<String, Object> map);

    /**
     * The only call here whose result is typed as a bare String.
     */
    @POST("reserveBattery")
    Observable<BaseResponse<String>> reserveBattery(@Body Map<String, Object> map);

    @POST("reserveBatteryCancel")
    Observable<BaseResponse<JsonElement>> reserveBatteryCancel(@Body Map<String, Object> map);

    /**
     * Declares org.json's JSONObject rather than Gson's JsonElement, as do reserveCheck and
     * reserveShiftCancelInfo; the other untyped calls use JsonElement.
     */
    @POST("reserveBatteryCancelInfo")
    Observable<BaseResponse<JSONObject>> reserveBatteryCancelInfo(@Body Map<String, Object> map);

    /**
     * reserveBatteryCancelPay answers an untyped JsonElement, although reserveBatteryCancelInfo
     * just above declares a JSONObject.
     */
    @POST("reserveBatteryCancelPay")
    Observable<BaseResponse<JsonElement>> reserveBatteryCancelPay(@Body Map<String, Object> map);

    /**
     * reserveBatteryInfo and reserveShiftInfo answer one BatteryEntity.Item, while the two list
     * calls answer the wrapping BatteryEntity.
     */
    @POST("reserveBatteryInfo")
    Observable<BaseResponse<BatteryEntity.Item>> reserveBatteryInfo(@Body Map<String, Object> map);

    @POST("reserveBatteryList")
    Observable<BaseResponse<BatteryEntity>> reserveBatteryList(@Body Map<String, Object> map);

    @POST("reserveCheck")
    Observable<BaseResponse<JSONObject>> reserveCheck(@Body Map<String, Object> map);

    @POST("reserveShiftCancel")
    Observable<BaseResponse<JsonElement>> reserveShiftCancel(@Body Map<String, Object> map);

    @POST("reserveShiftCancelInfo")
    Observable<BaseResponse<JSONObject>> reserveShiftCancelInfo(@Body Map<String, Object> map);

    @POST("reserveShiftInfo")
    Observable<BaseResponse<BatteryEntity.Item>> reserveShiftInfo(@Body Map<String, Object> map);

    @POST("reserveShiftList")
    Observable<BaseResponse<BatteryEntity>> reserveShiftList(@Body Map<String, Object> map);

    @POST("rideBeepLock")
    Observable<BaseResponse<JsonElement>> rideBeepLock(@Body Map<String, Object> map);

    @POST("rideBicycleinfo")
    Observable<BaseResponse<BookEntity>> rideBicycleinfo(@Body Map<String, Object> map);

    @POST("rideBook")
    Observable<BaseResponse<BookEntity>> rideBook(@Body Map<String, Object> map);

    @POST("rideComment")
    Observable<BaseResponse<JsonElement>> rideComment(@Body Map<String, Object> map);

    /**
     * Returns one CarEntity, while nearbicycle returns a list of them.
     */
    @POST("rideScann")
    Observable<BaseResponse<CarEntity>> rideScann(@Body Map<String, Object> map);

    @POST("sendMsg")
    Observable<BaseResponse<SMSEntity>> sendMsg(@Body Map<String, Object> map);

    @POST("serviceAddFault")
    Observable<BaseResponse<JsonElement>> serviceAddFault(@Body Map<String, Object> map);

    @POST("serviceAddIllegalParking")
    Observable<BaseResponse<JsonElement>> serviceAddIllegalParking(@Body Map<String, Object> map);

    @POST("setChangeMobile")
    Observable<BaseResponse<SMSEntity>> setChangeMobile(@Body Map<String, Object> map);

    /**
     * FaceOneEntity is the result of this call only; endFaceAuth answers an untyped JsonElement.
     */
    @POST("startFaceAuth")
    Observable<BaseResponse<FaceOneEntity>> startFaceAuth(@Body Map<String, Object> map);

    @POST("submitBind")
    Observable<BaseResponse<BookEntity>> submitBind(@Body Map<String, Object> map);

    @POST("tripAppeal")
    Observable<BaseResponse<JsonElement>> tripAppeal(@Body Map<String, Object> map);

    @POST("tripAppealDetail")
    Observable<BaseResponse<AppealDetailEntity>> tripAppealDetail(@Body Map<String, Object> map);

    /**
     * Answers one TripEntity object rather than a List.
     */
    @POST("tripGetTripList")
    Observable<BaseResponse<TripEntity>> tripGetTripList(@Body Map<String, Object> map);

    @POST("tripTripDetail")
    Observable<BaseResponse<TripDetailEntity>> tripTripDetail(@Body Map<String, Object> map);

    /**
     * userInfo answers the nested UserEntity.DataBean, while userLogin answers the whole
     * UserEntity.
     */
    @POST("userInfo")
    Observable<BaseResponse<UserEntity.DataBean>> userInfo(@Body Map<String, Object> map);

    @POST("userLogin")
    Observable<BaseResponse<UserEntity>> userLogin(@Body Map<String, Object> map);

    @POST("walletAddBicycleCard")
    Observable<BaseResponse<PayEntity>> walletAddBicycleCard(@Body Map<String, Object> map);

    /**
     * walletAddDeposit and depositCardAdd both answer PayEntity, while goodList answers
     * DepositEntity.
     */
    @POST("walletAddDeposit")
    Observable<BaseResponse<PayEntity>> walletAddDeposit(@Body Map<String, Object> map);

    @POST("walletApplyDeposit")
    Observable<BaseResponse<WalletEntity>> walletApplyDeposit(@Body Map<String, Object> map);

    @POST("walletApplyRefund")
    Observable<BaseResponse<WalletEntity>> walletApplyRefund(@Body Map<String, Object> map);

    @POST("walletBicycleCard")
    Observable<BaseResponse<CyclingEntity>> walletBicycleCard(@Body Map<String, Object> map);

    /**
     * walletInfo's WalletEntity is the same class that refundHelmetAmount, walletApplyDeposit,
     * walletApplyRefund and walletSubmitDepositApply return, so a field added to it applies to all
     * five.
     */
    @POST("walletInfo")
    Observable<BaseResponse<WalletEntity>> walletInfo(@Body Map<String, Object> map);

    @POST("walletRecordList")
    Observable<BaseResponse<WalletRecordEntity>> walletRecordList(@Body Map<String, Object> map);

    /**
     * As declared, the Observable emits the whole BaseResponse, so the code and message reach the
     * caller along with the PayEntity result.
     */
    @POST("walletOrderPay")
    Observable<BaseResponse<PayEntity>> walletOrderPay(@Body Map<String, Object> map);

    @POST("walletSubmitDepositApply")
    Observable<BaseResponse<WalletEntity>> walletSubmitDepositApply(@Body Map<String, Object> map);

    @POST("walletUseBicycleCard")
    Observable<BaseResponse<CyclingEntity>> walletUseBicycleCard(@Body Map<String, Object> map);

    @POST("zuCheComboAppealList")
    Observable<BaseResponse<List<ZCAppealEntity>>> zuCheComboAppealList(@Body Map<String, Object> map);

    /**
     * zucheAppeal and tripAppeal both answer an untyped JsonElement, while tripAppealDetail reads
     * back an AppealDetailEntity.
     */
    @POST("zucheAppeal")
    Observable<BaseResponse<JsonElement>> zucheAppeal(@Body Map<String, Object> map);
}

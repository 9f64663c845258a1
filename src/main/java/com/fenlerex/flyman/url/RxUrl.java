/*
 * Server endpoint addresses plus one Retrofit upload call. Most constants already include BASE_URL
 * and so are full addresses, while SYSTEM_TIME and UPLOAD_PICTURE are bare paths that the caller
 * must resolve against a base. The single Retrofit method sends a multipart image to the
 * head-image endpoint, which is the same endpoint as UPLOAD_HEADER.
 */
package com.fenlerex.flyman.url;

import com.fenlerex.flyman.base.rxnet.base.BaseBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 *功能描述：地址封装类
 */
public interface RxUrl {
    /**
     * 基地址：
     */
    String BASE_URL = "http://203.0.113.1/";

    /**
     * These two are relative, with no BASE_URL in front, so they only work where a base address is
     * added, such as a Retrofit client's base URL.
     */
    String SYSTEM_TIME = "Common/getSysTime.jhtml";
    String UPLOAD_PICTURE = "api/Common/UploadPicture";
    /**
     * Same endpoint as uploadMemberIcon below, but written as an absolute address for callers that
     * post to it directly.
     */
    String UPLOAD_HEADER = BASE_URL + "api/superDelivery/uploadSuperDeliveryHeadImg";
    String GET_USER_INFO = BASE_URL + "api/superDelivery/getSuperDeliveryInfo";
    String LOGIN_PSW = BASE_URL + "api/superDelivery/superDeliveryLogin";
    String LOGIN_SMS = BASE_URL + "api/superDelivery/superDeliveryMsgLogin";

    String GET_CODE = BASE_URL + "api/Common/sendAndSaveCheckCode";
    String REGISTER = BASE_URL + "api/superDelivery/superDeliveryRegister";
    String FORGET_PSW = BASE_URL + "api/superDelivery/updateSuperDeliveryPwd";

    String GET_MAIN_DATA = BASE_URL + "api/superDeliveryOrder/deliveryCenter";
    String USER_CENTER = BASE_URL + "api/superDeliveryOrder/deliveryCenterInfo";
    String ORDER_LIST = BASE_URL + "api/superDeliveryOrder/getUserReleaseOrder";
    String ORDER_DETAILS = BASE_URL + "api/superDeliveryOrder/getDeliveryOrderInfo";
    String GET_CITY = BASE_URL + "api/Common/getOpenArea";

    String UPDATE_VERSION = BASE_URL + "api/Common/getAppVersion";

    String UPLOAD_DATA = BASE_URL + "api/superDelivery/perfectSuperDelivery";

    String WITHDRAW = BASE_URL + "api/superDeliveryOrder/deliveryRequestWithdrawal";
    String CHANGE_WORK = BASE_URL + "api/superDeliveryOrder/isWork";
    String COMMEND = BASE_URL + "api/superDeliveryOrder/getDeliveryWaitEvaluateOrders";

    String GETORDERINFO = BASE_URL + "api/superDeliveryOrder/getDeliveryAllOrders";
    String CONFIRM_RECEIPT = BASE_URL + "api/superDeliveryOrder/deliveryConfirmGoods";
    String GET_GOODS = BASE_URL + "api/superDeliveryOrder/deliveryGetGoods";
    String COMMIT_COMMEND = BASE_URL + "api/superDeliveryOrder/deliveryEvaluateUser";
    String GETDELIVERYLATLNG = BASE_URL + "api/superDeliveryOrder/getDeliveryLatLng";

    String FINISH = BASE_URL + "api/superDeliveryOrder/getDeliveryFinishOrders";
    String GRAB_ORDER = BASE_URL + "api/superDeliveryOrder/deliveryRobbOrder";

    /**
     * The path is relative, so Retrofit resolves it against the base URL its instance was built
     * with; the single part carries the image and the server's reply is parsed into BaseBean.
     */
    @Multipart
    @POST("api/superDelivery/uploadSuperDeliveryHeadImg")
    Call<BaseBean> uploadMemberIcon(@Part MultipartBody.Part image);
}

/*
 * Opens app screens through ARouter by route path, with one static helper per screen. Each helper
 * builds a request for a fixed path, attaches extras under fixed keys, adds the same left slide-in
 * and slide-out animations and navigates from the given context. Targets must be registered under
 * exactly these path strings and read exactly these keys, since nothing here checks either.
 */
package com.fenlerex.flyman;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class Navigator {
    /**
     * Opens the main screen with no extras.
     */
    public static void startMain(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/mainactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    public static void startMsg(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/msgactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    public static void startOrder(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/orderactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    public static void startBalance(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/balanceactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * The title is passed under the key 'title'; the route is spelled 'transacationdataactivity'
     * and must match its registration as written.
     */
    public static void startTrancationData(Context context, String title) {
        ARouter.getInstance().build("/xiaofeixia/view/transacationdataactivity")
                .withString("title",title)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    public static void startWithdrawDeposit(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/withdrawdepositactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    public static void startFeesExplain(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/feesexplainactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * The from argument travels under the key 'type', not 'from', so the target must read 'type';
     * orderId goes as a long.
     */
    public static void startAcceptOrder(Context context, long orderId,int from) {
        ARouter.getInstance().build("/xiaofeixia/view/acceptorderactivity")
                .withLong("orderId",orderId)
                .withInt("type",from)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    public static void startMy(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/myactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * Opens the 'updatauserinfoactivity' route with no extras; photo and identity data go through
     * the separate route below.
     */
    public static void startUpdataInfo(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/updatauserinfoactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * Keys differ from parameter names: identityCardNum goes under 'num' and address under
     * 'account'; the three region codes go as ints.
     */
    public static void startUpdataIdentityPhotoCard(Context context, String photoUrl, String name, String identityCardNum, String address,int provinceCode,int cityCode,int countryCode) {
        ARouter.getInstance().build("/xiaofeixia/view/updatauserphotoidentitycardactivity")
                .withString("photoUrl",photoUrl)
                .withString("name",name)
                .withString("num",identityCardNum)
                .withString("account",address)
                .withInt("provinceCode",provinceCode)
                .withInt("cityCode",cityCode)
                .withInt("countryCode",countryCode)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    /**
     * Uses the same route as startUpdataIdentityPhotoCard but sends only 'beanJson', so the target
     * finds none of that method's extras.
     */
    public static void startCertificationPhoto(Context context,String beanJson) {
        ARouter.getInstance().build("/xiaofeixia/view/updatauserphotoidentitycardactivity")
                .withString("beanJson",beanJson)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    public static void startIdentityCommitSuccess(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/identitycommitsuccessactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * Passes type as an int under the key 'type'.
     */
    public static void startWithdrawDepositSuccess(Context context,int type) {
        ARouter.getInstance().build("/xiaofeixia/view/withdrawdepositsuccessactivity")
                .withInt("type",type)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    /**
     * isAddHead and isShowTitle travel as booleans beside url and title, each under its own
     * parameter name.
     */
    public static void startWeb(Context context,String url,String title,boolean isAddHead,boolean isShowTitle) {
        ARouter.getInstance().build("/xiaofeixia/view/webactivity")
                .withString("url",url)
                .withString("title",title)
                .withBoolean("isAddHead",isAddHead)
                .withBoolean("isShowTitle",isShowTitle)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    public static void startSettings(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/settingsactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    /**
     * Opens the login screen with no extras.
     */
    public static void startLoginMain(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/loginmainactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    /**
     * orderId is passed as a long under 'orderId', the same key startAcceptOrder uses.
     */
    public static void startMapNavigation(Context context, long orderId) {
        ARouter.getInstance().build("/xiaofeixia/view/mapnavigationactivity")
                .withLong("orderId",orderId)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * toolbarTitle is passed under 'title', the key startWeb also uses.
     */
    public static void startCommentWeb(Context context, String url, String toolbarTitle) {
        ARouter.getInstance().build("/xiaofeixia/view/commentwebactivity")
                .withString("url",url)
                .withString("title",toolbarTitle)
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }
    /**
     * Unlike the other paths this one is mixed case, and the route lookup uses the string exactly
     * as written.
     */
    public static void startCommentSuccress(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/commentSuccessActivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

    /**
     * Opens the start screen with no extras and the shared transition pair.
     */
    public static void startStart(Context context) {
        ARouter.getInstance().build("/xiaofeixia/view/startactivity")
                .withTransition(R.anim.startactivity_anim_left_in, R.anim.startactivity_anim_left_out)
                .navigation(context);
    }

}

/*
 * Route path constants for ARouter navigation; each one joins the shared TITLE prefix to a
 * lower-case screen name. A path only opens a screen whose route annotation carries exactly the
 * same string, so renaming a constant's value breaks every jump that uses it.
 */
package com.fenlerex.flyman.url;

/**
 *功能描述：路由（ARouter）跳转的 path
 */
public interface ARouterUrl {

    /**
     * Common prefix for every route; changing it changes all paths below at once, and each
     * registered target must change with it.
     */
    String TITLE = "/xiaofeixia/view/";
    String START_MAIN = TITLE + "mainactivity";             //主界面
    String START_START = TITLE + "startactivity";           //启动界面
    String START_LOGIN = TITLE + "loginactivity";           //登录界面
    String START_LOGIN_MIAN = TITLE + "loginmainactivity";  //登录界面主界面
    String START_MY = TITLE + "myactivity";                 //我的
    String START_MSG = TITLE + "msgactivity";               //消息
    String START_WITHDRAW_DEPOSIT = TITLE + "withdrawdepositactivity";  //提现
    String START_WITHDRAW_DEPOSIT_SUCCESS = TITLE + "withdrawdepositsuccessactivity";  //提现成功
    String START_WEB = TITLE + "webactivity";               //通用加载html
    String START_COMMENT_WEB = TITLE + "commentwebactivity";//评论
    String START_ORDER = TITLE + "orderactivity";
    String START_UPDATA_INFO = TITLE + "updatauserinfoactivity";                //上传用户资料
    String START_UPDATA_IDENTITY_PHOTO_CARD = TITLE + "updatauserphotoidentitycardactivity";//上传用户身份证照片
    String START_MY_BALANCE = TITLE + "balanceactivity";          //钱包
    String START_SETTINGS = TITLE + "settingsactivity";                         //设置
    String START_TRANSACATION_DATA = TITLE + "transacationdataactivity";        //交易明细

    String START_IDENTITY_COMMIT_SUCCESS = TITLE + "identitycommitsuccessactivity";//资料提交成功
    String START_FEES_EXPLAIN = TITLE + "feesexplainactivity";//资费说明
    /**
     * Unlike the other paths this one keeps upper-case letters, so the target's route string must
     * match it letter for letter.
     */
    String START_COMMENT_SUCCESS = TITLE + "commentSuccessActivity";//评价成功

    String START_MAP_NAVIGATION = TITLE + "mapnavigationactivity";//地图导航
    String START_ACCEPT_ORDER = TITLE + "acceptorderactivity";//待接单

}

/*
 * Handles push broadcasts: a received notification becomes a MessageEvent with opType 2 posted on
 * EventBus, and an opened notification goes to jump. jump reads the JSON extra, picks a screen by
 * its "jump" code and opens it only when AppUserConfig holds a non-empty token and, for some
 * codes, the user permission allows it; without a token it opens the login screen carrying the raw
 * extra. After several of those screens start, readMsg marks the message read on the server and
 * posts the event again with opType 1. The AppUserConfig singleton and the "refresh" preference
 * are the state shared with the rest of the app.
 */
package com.cynovo.house.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.house.HouseSignStatusActy;
import com.lorvafen.azb.kn.event.MessageEvent;
import com.lorvafen.azb.kn.msg.MessageListActivity;
import com.lorvafen.azb.kn.sales.LookHouseDetailsActivity;
import com.lorvafen.azb.kn.sales.TenantsPhoneCallActivity;
import com.lorvafen.azb.kn.sales.TenantsSearchHouseActy;
import com.lorvafen.azb.kn.sales.TenantsSearchHouseDetailsActy;
import com.lorvafen.azb.kn.self.AccountDetailActy;
import com.lorvafen.azb.lease.LeaseInfoActy;
import com.lorvafen.azb.main.LoginActivity;
import com.lorvafen.azb.main.MainActivity;
import com.lorvafen.azb.main4new.MonthlyManagerActivity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.bean.MessageNum;
import com.lorvafen.azb.net.bean.UserPermission;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.PrefUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播接收器
 */
public class MyReceiver extends BroadcastReceiver {
  public static final String TAG = "MyReceiver";


  @Override public void onReceive(Context context, Intent intent) {
    intent.getExtras();
    // 注册和透传消息不做处理
    if (!"cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())
        && !"cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
      // Only notification-received and notification-opened actions do anything; any other action
      // that passes the outer check is ignored.
      if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        MessageEvent msg = getMessageInfo(intent);
        // opType 2 marks an arrival, while readMsg posts opType 1 after the server confirms the
        // read.
        msg.opType = 2;
        EventBus.getDefault().post(msg);
      } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
        jump(context, intent);
      }
    }
  }

  // 从推送附加数据中读取msg_id和msg_type
  private static MessageEvent getMessageInfo(Intent intent) {
    // Returns an event with its default values when the extra is missing, empty or not usable, so
    // callers never get null.
    MessageEvent msg = new MessageEvent();

    String data = intent.getStringExtra("cn.jpush.android.EXTRA");
    if (!TextUtils.isEmpty(data)) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        // Both keys are read before either setter runs, so a missing msg_id throws before msg_type
        // is stored and the event gets neither value.
        int msg_type = jsonObject.getInt("msg_type");
        String msg_id = jsonObject.getString("msg_id");
        msg.setMessageType(msg_type);
        msg.setMessageId(msg_id);
      } catch (JSONException e) {

      }
    }
    return msg;
  }

  // 判断当前应用程序处于前台还是后台
  private boolean getRunningTask(Context context, String packageName) {
    // Reports true only when a process with exactly this name is foreground or visible; background
    // or cached processes give false.
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo appProcess : tasks) {
      if (appProcess.processName.equals(packageName)
          && (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
        return true;
      }
    }
    return false;
  }

  /**
   * setFlags first replaces any flags already on the intent, then the others are added. NEW_TASK
   * is needed because the receiver's context is not an activity; CLEAR_TOP with SINGLE_TOP reuses
   * an existing instance of the target and removes the activities above it.
   */
  private static Intent addBaseFlags(Intent intent) {
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(
        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  //判断消息类型和id 跳转页面
  public static void jump(final Context context, final Intent intent) {
    // A missing "oid" yields an empty string and a missing "jump" yields 0, so a payload without a
    // jump code opens the home case. Codes with no branch, such as 10 or 17, open nothing.
    try {
      String data = intent.getStringExtra("cn.jpush.android.EXTRA");
      if (!TextUtils.isEmpty(data)) {
        JSONObject jsonObject = new JSONObject(data);
        final String oid = jsonObject.optString("oid");
        int jump = jsonObject.optInt("jump");

        if (jump == 0) {
          // Every branch repeats this token test; an empty token sends the user to login with the
          // original extra instead of the target screen.
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            Intent intent1 = new Intent(context, MainActivity.class);
            // Codes 0 and 4 both open MainActivity with toHouseType -1 and differ only in
            // toHomeIndex, 0 here and 2 for code 4.
            intent1.putExtra("toHomeIndex", 0);
            intent1.putExtra("toHouseType", -1);
            addBaseFlags(intent1);
            context.startActivity(intent1);
          } else {
            goLogin(context, data);
          }
        } else if (jump == 1) {//租客详情 1
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            Intent intent1 = new Intent(context, TenantDetailActivity.class);
            intent1.putExtra("oid", oid);
            addBaseFlags(intent1);
            // Codes 1 and 2 set the "refresh" preference to 1 before opening their screen; the
            // other codes leave it alone.
            PrefUtils.putInt("refresh", 1, context);
            context.startActivity(intent1);
            // readMsg runs only on the paths that actually open a screen for codes 1, 2, 3, 5 and
            // 7, so a permission refusal leaves the message unread.
            readMsg(intent);
          } else {
            goLogin(context, data);
          }
        }else if (jump == 2) {//完善信息页面 2
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            Intent intent1 = new Intent(context, EditInformationActivity.class);
            intent1.putExtra("oid", oid);
            addBaseFlags(intent1);
            PrefUtils.putInt("refresh", 1, context);
            context.startActivity(intent1);
            readMsg(intent);
          } else {
            goLogin(context, data);
          }

        }else if (jump == 3) {//签约状态页面 3
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            Intent intent1 = new Intent(context, HouseSignStatusActy.class);
            // For code 3 the oid is sent as "contractId", not "oid".
            intent1.putExtra("contractId", oid);
            addBaseFlags(intent1);
            context.startActivity(intent1);
            readMsg(intent);
          } else {
            goLogin(context, data);
          }
        }else if (jump == 4) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.putExtra("toHomeIndex", 2);
            intent1.putExtra("toHouseType", -1);
            addBaseFlags(intent1);
            context.startActivity(intent1);
          } else {
            goLogin(context, data);
          }
        }else if (jump == 5) {//预约看房详情 5
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            // Without the appointment permission only a long toast appears and no screen opens.
            if (AppUserConfig.getInstance().getUserPermission().getView_appointment()) {
              Intent intent1 = new Intent(context, LookHouseDetailsActivity.class);
              intent1.putExtra("houseId", oid);
              intent1.putExtra("type", "2");
              addBaseFlags(intent1);
              context.startActivity(intent1);
              readMsg(intent);
            } else {
              ToastUtils.showLong(R.string.app_permission_tip);
            }
          } else {
            goLogin(context, data);
          }
        }else if (jump == 6) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            // Code 6 opens nothing until the message-count request returns OK; the returned counts
            // get showType 6 and travel to the list under "num". A failed response opens nothing.
            HttpImp.msgIndex("", new BaseObserver<Response<MessageNum>>() {
              @Override public void onNext(Response<MessageNum> response) {
                if (response.isOK()) {
                  response.getData().showType = 6;
                  Intent intent = new Intent(context, MessageListActivity.class);
                  intent.putExtra("title", "金融通知");
                  intent.putExtra("tag", "financial");
                  intent.putExtra("num", response.getData());
                  addBaseFlags(intent);
                  context.startActivity(intent);
                }
              }
            });
          } else {
            goLogin(context, data);
          }
        }else if (jump == 7) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
             UserPermission userPermission=AppUserConfig.getInstance().getUserPermission();
             // Either the accept-bill or the refund-bill permission is enough to open the monthly
             // screen; with neither, the user gets the financial message list with showType 5, the
             // same as code 14.
             if (userPermission.getAccept_bill()
                 ||userPermission.getRefund_bill()) {
              Intent intent1 = new Intent(context, MonthlyManagerActivity.class);

              addBaseFlags(intent1);
              context.startActivity(intent1);
              readMsg(intent);
            } else {
               HttpImp.msgIndex("", new BaseObserver<Response<MessageNum>>() {
                 @Override public void onNext(Response<MessageNum> response) {
                   if (response.isOK()) {
                     response.getData().showType = 5;
                     Intent intent = new Intent(context, MessageListActivity.class);
                     intent.putExtra("title", "金融通知");
                     intent.putExtra("tag", "financial");
                     intent.putExtra("num", response.getData());
                     addBaseFlags(intent);
                     context.startActivity(intent);
                   }
                 }
               });
            }
          } else {
            goLogin(context, data);
          }
        } else if (jump == 8) {//房源通知 8
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            Intent intent1 = new Intent(context, MessageListActivity.class);
            intent1.putExtra("title", "房源通知");
            // Code 8 opens the house message list with no count request and no readMsg.
            intent1.putExtra("tag", "house");
            addBaseFlags(intent1);
            context.startActivity(intent1);
          } else {
            goLogin(context, data);
          }
        } else if (jump == 9) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            // Code 9 needs the phone-view permission and passes state "1".
            if (AppUserConfig.getInstance().getUserPermission().getView_phone()) {
              Intent intent1 = new Intent(context, TenantsPhoneCallActivity.class);
              intent1.putExtra("state", "1");
              addBaseFlags(intent1);
              context.startActivity(intent1);
            } else {
              ToastUtils.showLong(R.string.app_permission_tip);
            }
          } else {
            goLogin(context, data);
          }
        }else if (jump == 11) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            // Codes 11, 12 and 13 share the lease-view permission and show a short toast when it
            // is missing; 11 and 13 both open lease info for the oid, and only 11 adds toPage
            // "bill".
            if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
              Intent intent1 = new Intent(context, LeaseInfoActy.class);
              intent1.putExtra("contractId", oid);
              intent1.putExtra("toPage", "bill");
              addBaseFlags(intent1);
              context.startActivity(intent1);
            } else {
              ToastUtils.showShort(R.string.app_permission_tip);
            }
          } else {
            goLogin(context, data);
          }
        }else if (jump == 12) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
              Intent intent1 = new Intent(context, AccountDetailActy.class);
              addBaseFlags(intent1);
              context.startActivity(intent1);
            } else {
              ToastUtils.showShort(R.string.app_permission_tip);
            }
          } else {
            goLogin(context, data);
          }
        }else if (jump == 13) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            if (AppUserConfig.getInstance().getUserPermission().getViewLease()) {
              Intent intent1 = new Intent(context, LeaseInfoActy.class);
              intent1.putExtra("contractId", oid);
              addBaseFlags(intent1);
              context.startActivity(intent1);
            } else {
              ToastUtils.showShort(R.string.app_permission_tip);
            }
          } else {
            goLogin(context, data);
          }
        }else if (jump == 14) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            // Same flow as the code 7 fallback: the list opens only after an OK count response,
            // with showType 5.
            HttpImp.msgIndex("", new BaseObserver<Response<MessageNum>>() {
              @Override public void onNext(Response<MessageNum> response) {
                 if (response.isOK()) {
                  response.getData().showType = 5;
                  Intent intent = new Intent(context, MessageListActivity.class);
                  intent.putExtra("title", "金融通知");
                  intent.putExtra("tag", "financial");
                  intent.putExtra("num", response.getData());
                  addBaseFlags(intent);
                  context.startActivity(intent);
                }
              }
            });
          } else {
            goLogin(context, data);
          }
        } else if (jump == 15) {// 租客找房 15
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            // For codes 15 and 16 a missing find-house permission gives no toast and opens
            // nothing.
            if (AppUserConfig.getInstance().getUserPermission().getFindHouse()) {

              Intent intent1 = new Intent(context,
                  TenantsSearchHouseDetailsActy.class);
              intent1.putExtra("findHouseId", oid);
              addBaseFlags(intent1);
              context.startActivity(intent1);
            }
          } else {
            goLogin(context, data);
          }
        } else if (jump == 16) {
          if (!TextUtils.isEmpty(AppUserConfig.getInstance().getToken())) {
            if (AppUserConfig.getInstance().getUserPermission().getFindHouse()) {
              Intent intent1 = new Intent(context, TenantsSearchHouseActy.class);
              addBaseFlags(intent1);
              context.startActivity(intent1);
            }
          } else {
            goLogin(context, data);
          }
        }

      }
    } catch (JSONException e) {
      // Reached when the extra is not a valid JSON object; the trace is printed and no screen
      // opens.
      e.printStackTrace();
    }
  }


  //查看推送信息已读
  private static void readMsg(Intent intent) {
    // The extra is parsed again here rather than passed in, so it reads the same msg_id and
    // msg_type that getMessageInfo finds.
    final MessageEvent msg = getMessageInfo(intent);
    msg.opType = 1;
    // An extra without msg_id, for example one whose JSON failed to parse, returns here without a
    // request.
    if (TextUtils.isEmpty(msg.getMessageId()) || TextUtils.isEmpty(msg.getMessageType() + "")) {

      return;
    }
    HashMap<String, String> mHashMap = new HashMap<String, String>();

    mHashMap.put("id", msg.getMessageId() + "");
    mHashMap.put("type", msg.getMessageType() + "");
    // The opType 1 event is posted only when the server reports OK; a failed or rejected request
    // posts nothing.
    HttpImp.msgRead(mHashMap, new BaseObserver<ResponseNoData>() {
      @Override public void onNext(ResponseNoData mBean) {
        if (mBean.isOK()) {
          EventBus.getDefault().post(msg);
        }
      }
    });
  }

  /**
   * Uses the same flags as addBaseFlags and hands the raw extra to the login screen under the push
   * extra key.
   */
  private static void goLogin(Context context, String data) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("cn.jpush.android.EXTRA", data);
    intent.addFlags(
        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }
}

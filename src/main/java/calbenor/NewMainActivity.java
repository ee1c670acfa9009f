/*
 * Campus card main screen that reads the card stored on the phone's secure element and shows
 * either an add-card view or the card details. initData hides every card view and binds SEService,
 * and serviceConnected then runs refreshCardInfo. refreshCardInfo reads the wallet serial, stores
 * the secure element id once, closes its channels and asks the server for the app status. The
 * server answer picks showNoCardState or showCardState; showCardState reopens the wallet channel
 * to read the card id and balance. A MessageHolder event after a recharge shows the loading dialog
 * and repeats the whole refresh.
 */
package calbenor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import calbenor.api.AppStatusApi;
import calbenor.util.AccountStore;
import calbenor.util.FileLogger;
import calbenor.util.HexParser;
import calbenor.util.HexUtil;
import calbenor.util.MessageHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

import brameza.commerce.R;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.session.UserSessionManager;
import brameza.commerce.utils.PreferenceStore;
import brameza.commerce.utils.PreferenceUtils;

public class NewMainActivity extends SuperNfcActivity implements View.OnClickListener,SEService.CallBack {


    private TextView tv_title;
    private TextView tv_addXYK;
    private TextView tv_hint;
    private RelativeLayout hasCard_layout;
    private TextView tv_balance;
    private TextView tv_header_back;
    private TextView tv_cardID;
    private TextView tv_acc_flow;
    private RelativeLayout rl_name;
    private RelativeLayout rl_sno;
    private RelativeLayout rl_cardid;
    private RelativeLayout rl_balance;
    private TextView tv_name;
    private TextView tv_sno;
    /**
     * Serial read by readSerial in refreshCardInfo. showCardState compares it against the saved
     * account list.
     */
    private String cardSerial;
    private LoadingDialog loadingDialog;
    /**
     * Set by refreshCardInfo and by the two show methods. When the add/delete view is tapped, it
     * picks the "del" or "add" extra.
     */
    private boolean hasCard;
    private PreferenceStore prefs;
    private String cardId;
    private ImageView iv_card_icon;
    private ImageView iv_card_icon2;

    /**
     * Static and assigned only in initData. If construction throws, it stays null.
     */
    public static SEService seService;
    /**
     * Channel shared by readSeid, readCardId and readBalance. refreshCardInfo opens it on cardAid
     * and showCardState opens it on appAid, so each read depends on which AID opened it last.
     */
    private Channel seChannel;
    /**
     * This AID opens the channel used by readSeid.
     */
    private String cardAid= "D1560001010001600000000100000000";
    /**
     * This AID opens the channel used by readSerial, readCardId and readBalance (the wallet, whose
     * records the recharge screen reads too) and is passed to the status query.
     */
    private String appAid = "53594E4A4F4E4553";
    /**
     * Lets only the first back press, from the header view or the system key, run the close and
     * shutdown steps. Nothing sets it back to true.
     */
    private boolean canBackPressed  = true;
    private Bitmap headImage = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_newmain);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_header_title);
        tv_addXYK = (TextView) findViewById(R.id.tv_add_card);
        tv_hint = (TextView) findViewById(R.id.hint);
        hasCard_layout = (RelativeLayout) findViewById(R.id.xyk_card);
        tv_header_back = (TextView) findViewById(R.id.tv_header_back);
        tv_cardID = (TextView) findViewById(R.id.tv_cardID);
        tv_acc_flow = (TextView) findViewById(R.id.tv_transfer_recharge);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name_opened);
        rl_sno = (RelativeLayout) findViewById(R.id.rl_sno_opened);
        rl_cardid = (RelativeLayout) findViewById(R.id.rl_cardid_opened);
        rl_balance = (RelativeLayout) findViewById(R.id.rl_balance);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sno = (TextView) findViewById(R.id.tv_sno);
        iv_card_icon = (ImageView)findViewById(R.id.iv_card_icon_main);
        iv_card_icon2 = (ImageView) findViewById(R.id.iv_card_icon_server);
    }

    @Override
    protected void bindListeners() {
        tv_addXYK.setOnClickListener(this);
        hasCard_layout.setOnClickListener(this);
        tv_header_back.setOnClickListener(this);
        tv_acc_flow.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so recharge events arrive only while this
        // screen exists.
        EventBus.getDefault().register(this);
        prefs = new PreferenceStore(this, "login");
        tv_title.setText("校园卡");
        // Every card view starts hidden. The status answer later reveals either the add-card views
        // or the card views.
        hasCard_layout.setVisibility(View.GONE);
        rl_name.setVisibility(View.GONE);
        rl_sno.setVisibility(View.GONE);
        rl_cardid.setVisibility(View.GONE);
        rl_balance.setVisibility(View.GONE);
        tv_acc_flow.setVisibility(View.GONE);
        tv_hint.setVisibility(View.GONE);
        tv_addXYK.setVisibility(View.GONE);

        try {
            FileLogger.logInfo("mylog", "creating SEService object");
            // Cleared first because the field is static: a failed constructor then leaves null
            // rather than a service from an earlier instance of this screen.
            seService = null;
            // The second argument registers this activity as SEService.CallBack, so
            // serviceConnected is called once binding completes.
            seService = new SEService(this,this);
        } catch (SecurityException e) {
            FileLogger.logError("mylog", "Binding not allowed, uses-permission org.simalliance.openmobileapi.SMARTCARD?");
        } catch (Exception e) {
            FileLogger.logError("mylog", "Exception: " + e.getMessage());
        }
        loadingDialog = new LoadingDialog(NewMainActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_card:
                Intent intent2 = new Intent();
                // Tells AddXykActivity which action to offer: "del" when a card is shown, "add"
                // otherwise.
                if (hasCard) {
                    intent2.putExtra("addOrDel", "del");
                } else {
                    intent2.putExtra("addOrDel", "add");
                }
                // Any open channel is closed and cleared before the next screen starts.
                if (seChannel != null) {
                    seChannel.close();
                    seChannel = null;
                }
                intent2.setClass(this, AddXykActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_transfer_recharge:
                if (seChannel != null) {
                    seChannel.close();
                    seChannel = null;
                }
                //账户转充
                Intent intent = new Intent();
                intent.setClass(this, AccountRechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_header_back:
                // The first press closes the channel, shuts the service down if it is connected,
                // and finishes. Later presses only log and sleep one second on the calling thread.
                if(canBackPressed) {
                    FileLogger.logError("newmain","11111111  backBUtton  true");
                    canBackPressed = false;
                    if (seChannel != null) {
                        seChannel.close();
                        seChannel = null;
                    }
                    if(seService != null && seService.isConnected()){
                        seService.shutdown();
                        FileLogger.logError("newmain","33333333   seserver  shutdowm");
                    }
                    finish();
                }else{
                    FileLogger.logError("newmain","22222222  backBUtton  false");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Queries the server for the given AID. On success, the "status" field inside the JSON's "obj"
     * object picks the view: "0" (in any case) shows the add-card view, and any other value shows
     * the card details. A missing key or a result that is not a JSONObject lands in the catch,
     * which dismisses the dialog.
     */
    private void queryAppStatus(String cardAid) {
        Log.e("mylog", "应用状态查询接口：" + 1);
        AppStatusApi.getInstance().queryStatus(cardAid, new ResultCallback() {
            @Override
            public void onResult(int requestType, int resultCode, Object obj) {
                //请求成功
                if (resultCode == 0 && obj != null) {
                    try {
                        Log.e("mylog", "应用状态查询 接口返回的数据" + obj.toString());
                        JSONObject json = ((JSONObject) obj).getJSONObject("obj");
                        String status = json.getString("status");
                        if (status.equalsIgnoreCase("0")) {
                            //显示未开卡的界面
                            showNoCardState();
                        } else {
                            //显示开卡后的界面
                            showCardState();
                        }
                        // The dialog is dismissed on this success path and on the failure paths below.
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        Log.e("mylog", e.toString());
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                } else {
                    // A non-zero result code dismisses the dialog and shows obj's text as a long
                    // toast.
                    loadingDialog.dismiss();
                    Toast.makeText(NewMainActivity.this, obj.toString(), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Hides every card detail and shows the hint plus the add view labelled for adding. hasCard
     * becomes false, so a tap on that view sends "add".
     */
    private void showNoCardState() {
        hasCard = false;
        hasCard_layout.setVisibility(View.GONE);
        rl_name.setVisibility(View.GONE);
        rl_sno.setVisibility(View.GONE);
        rl_cardid.setVisibility(View.GONE);
        rl_balance.setVisibility(View.GONE);
        tv_acc_flow.setVisibility(View.GONE);
        tv_hint.setVisibility(View.VISIBLE);
        tv_addXYK.setVisibility(View.VISIBLE);
        tv_addXYK.setText("添加卡片");
    }

    private void showCardState() {
        try {
            // When the saved student number differs from the logged-in user's, the card is
            // accepted only if cardSerial is in the stored account list. Otherwise the channel and
            // service are shut and the screen closes. If the check itself throws, it is skipped
            // and the card is shown.
            if(!PreferenceUtils.getValue("saveSno").toString().equalsIgnoreCase(UserSessionManager.getInstance().getCurrentUser().getUserSno())){
                if(!isAccountInList()){
                    if (seChannel != null) {
                        seChannel.close();
                        seChannel = null;
                        seService.shutdown();
                    }
                    Toast.makeText(this,"当前登录学工号不是初始开卡账号，请登录初始开卡学工号再试！",Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        hasCard = true;
        hasCard_layout.setVisibility(View.VISIBLE);
        rl_name.setVisibility(View.VISIBLE);
        rl_sno.setVisibility(View.VISIBLE);
        rl_cardid.setVisibility(View.VISIBLE);
        rl_balance.setVisibility(View.VISIBLE);
        tv_acc_flow.setVisibility(View.VISIBLE);

        // Name and student number come from the "login" preferences, not from the card.
        tv_name.setText(prefs.getString("name"));
        tv_sno.setText(prefs.getString("sno"));

        tv_hint.setVisibility(View.GONE);
        tv_addXYK.setVisibility(View.VISIBLE);
        tv_addXYK.setText("删除卡片");
        //显示头像
        try {
            // A stored head image replaces the default icon; without one, the default icon shows.
            if(prefs.getHeadImage() != null) {
                iv_card_icon.setVisibility(View.GONE);
                iv_card_icon2.setVisibility(View.VISIBLE);
                iv_card_icon2.setImageBitmap(prefs.getHeadImage());
            }else {
                iv_card_icon.setVisibility(View.VISIBLE);
                iv_card_icon2.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        if(seChannel != null){
            seChannel = null;
        }
        // If the service is not yet connected, this waits 1.5 seconds once and checks again. The
        // channel opened on appAid here is the one readCardId and readBalance use.
        Boolean bl = seService.isConnected();
        try {
            if (!bl) {
                Thread.sleep(1500);
                bl = seService.isConnected();
            }
            if (bl == true) {
                seChannel = openChannel(seService, appAid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A failed read gives null, which shows as empty text in the card id view.
        cardId = readCardId();
        tv_cardID.setText(cardId);

        String s = readBalance();
        // A null or empty balance means the read failed, so the channel and service are shut and
        // the screen finishes.
        if(s==null||s.length()<=0){
            if (seChannel != null) {
                seChannel.close();
                seService.shutdown();
            }
            finish();
        }
        // For example, a formatted balance "10.50" is shown as "10.50 元".
        tv_balance.setText(s + " 元");
    }
    @Override
    public void serviceConnected(SEService service) {
        service.isConnected();
        // 读取校园卡信息
        refreshCardInfo();
    }
    /**
     * Sends the shown command on seChannel, which refreshCardInfo opened on cardAid. It keeps hex
     * characters 10 to 29 of the answer, twenty characters in all. A short answer or any failure
     * leaves null, and the result is stored under "seid" either way.
     */
    private String readSeid(){
        String seidStr = null;
        Boolean bl = seService.isConnected();
        try{
            if (!bl) {
                Thread.sleep(1500);
                bl = seService.isConnected();
            }
            if (bl == true) {
                byte[] bytes = transmitApdu(seChannel, "80CA004400");
                seidStr = HexUtil.toHexString(bytes);
                seidStr = seidStr.substring(10, 30);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.e("mylog", "seid:--------" + seidStr);
        prefs.putString("seid", seidStr);
        return seidStr;
    }

    /**
     * Sends the shown command on seChannel and reverses the first four bytes of the answer with
     * two swaps. It then converts the bytes to hex, drops the last four hex characters, and parses
     * the rest with HexParser. For an answer 01 02 03 04 90 00, the swaps give 04 03 02 01 90 00,
     * and the bytes parsed are 04 03 02 01. An answer under four bytes throws inside the try, so
     * null is returned and "cardid" is not stored.
     */
    private String readCardId() {
        String id = null;
        try {
            byte[] bytes = transmitApdu(seChannel, "80F6000000");
            byte temp = bytes[0];
            bytes[0] = bytes[3];
            bytes[3] = temp;

            temp = bytes[1];
            bytes[1] = bytes[2];
            bytes[2] = temp;

            String hex = HexUtil.toHexString(bytes);
            int valuableLength = hex.length() - 4;
            hex = hex.substring(0, valuableLength);
            int intId = HexParser.parseHex(hex);
            id = "" + intId;
            prefs.putString("cardid", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * getSimSerialNumber needs phone-state permission (and throws without it) and may return null;
     * the result is stored either way.
     */
    private String readSimIccid(){
        // Called at the start of every refreshCardInfo, so the stored "iccid" is rewritten on each
        // refresh.
        TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iccid = null;
        try {
            iccid = tm.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        prefs.putString("iccid",iccid);
        return iccid;
    }

    /**
     * Uses the same byte reversal as readCardId, but only the first eight hex characters (the
     * reversed first four bytes) are parsed. formatAmount then turns the number into hundredths,
     * so a parsed 1050 becomes "10.50", which is stored under "BALANCE". Any failure returns null,
     * which makes showCardState finish the screen.
     */
    private String readBalance() {
        String b = null;
        try {
            byte[] bytes = transmitApdu(seChannel, "00B2018C00");
            byte temp = bytes[0];
            bytes[0] = bytes[3];
            bytes[3] = temp;

            temp = bytes[1];
            bytes[1] = bytes[2];
            bytes[2] = temp;

            String hex = HexUtil.toHexString(bytes);
            int valuableLength = 8;
            hex = hex.substring(0, valuableLength);
            int num = HexParser.parseHex(hex);
            b = formatAmount((long) num);
            prefs.putString("BALANCE", b);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Uses the channel passed in, not the field. It swaps bytes 1↔4 and 2↔3, reversing bytes 1 to
     * 4. It then parses hex characters 2 to 9, which are exactly those four bytes, so byte 0 is
     * skipped. For 00 11 22 33 44, the parsed bytes are 44 33 22 11. Any failure, including an
     * answer under five bytes, gives null.
     */
    private String readSerial(Channel seChannel) {
        String serial;
        try {
            byte[] bytes = transmitApdu(seChannel, "00B0870020");
            byte temp = bytes[1];
            bytes[1] = bytes[4];
            bytes[4] = temp;

            temp = bytes[2];
            bytes[2] = bytes[3];
            bytes[3] = temp;

            String hex = HexUtil.toHexString(bytes);
            hex = hex.substring(2, 10);
            int intId = HexParser.parseHex(hex);
            serial = "" + intId;
        } catch (Exception e) {
            e.printStackTrace();
            serial = null;
        }
        return serial;
    }
    /**
     * 格式化金额
     */
    public static String formatAmount(Long value) throws Exception {
        // Treats value as hundredths: the last two digits become the fraction, and the integer
        // part gets a comma every three digits. For example, 1234567 gives "12,345.67", 42 gives
        // "0.42", 5 gives "0.05" and -7 gives "-0.07". A null value throws NullPointerException at
        // toString.
        if (!value.toString().matches("\\-?[0-9]+")) {
            throw new Exception("金额格式有误");
        }
        String s = value.toString();
        int i;
        if (s.charAt(0) == '-') {
            s = s.substring(1);
            i = 1;
        } else {
            i = 0;
        }
        StringBuffer sb = new StringBuffer();
        if (s.length() == 1) {
            sb.append("0.0");
            sb.append(s);
        } else if (s.length() == 2) {
            sb.append("0.");
            sb.append(s);
        } else {
            String left = s.substring(0, s.length() - 2);
            // j counts digits from the right of left, and a comma is added before each fourth,
            // seventh and later digit. So "12345" is appended as 5,4,3,",",2,1 and reversed to
            // "12,345".
            for (int j = 1; j <= left.length(); j++) {
                if ((j - 1) % 3 == 0 && j != 1) {
                    sb.append(",");
                }
                sb.append(left.substring(left.length() - j, left.length() - j
                        + 1));
            }
            sb.reverse().append(".").append(s.substring((s.length() - 2)));
        }
        if (i == 1)
            return "-" + sb.toString();
        else
            return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("mylog","onresume"+0);
    }

    /**
     * Opens the wallet channel on appAid in a local variable. If that fails, the no-card view is
     * shown without asking the server. Otherwise the serial is read and the channel closed, then
     * seChannel is opened on cardAid and closed again. The server status query makes the final
     * choice of view.
     */
    private void refreshCardInfo(){
        //读取sim卡号
        readSimIccid();
        try {
            Boolean bl = seService.isConnected();
            Channel _seChannel = null;
            try {
                if (!bl) {
                    Thread.sleep(1500);
                    bl = seService.isConnected();
                }
                if (bl == true) {
                    _seChannel = openChannel(seService, appAid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (_seChannel == null) {
                loadingDialog.dismiss();
                hasCard = false;
                showNoCardState();
            } else {
                cardSerial = readSerial(_seChannel);
                _seChannel.close();
                bl = seService.isConnected();
                try {
                    if (!bl) {
                        Thread.sleep(1500);
                        bl = seService.isConnected();
                    }
                    if (bl == true) {
                        seChannel = openChannel(seService, cardAid);
                        // readSeid runs only while no "seid" is stored, so later refreshes skip
                        // that command.
                        if(prefs.getString("seid") == null) {
                            readSeid();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // hasCard becomes true before the server answers. The query callback can still
                // reset it through showNoCardState.
                hasCard = true;
                if (seChannel != null) {
                    seChannel.close();
                    seChannel = null;
                }
                queryAppStatus(appAid);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(MessageHolder holder) {
        loadingDialog.show();
        String message = holder.getMessage();
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        FileLogger.logError("acc", "==========AccountRechargeConfirmActivity.java:442");
        Log.e("mylog", "eventbus 回调成功-------" + message);
        refreshCardInfo();

        Log.e("mylog", "状态获取 运行成功   ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Uses the same one-time guard as the header back view. The channel and service are shut
        // only when a channel is open.
        if(canBackPressed) {
            canBackPressed = false;
            super.onBackPressed();
            if (seChannel != null) {
                seChannel.close();
                seService.shutdown();
            }
        }
    }

    /**
     * Compares cardSerial, ignoring case, with every entry saved under "ACCOUNTLIST". An empty
     * list gives false.
     */
    private boolean isAccountInList(){
        Boolean inList = false;
        List<String> list = AccountStore.load("ACCOUNTLIST");
        for(int i=0;i<list.size();i++){
            // A null cardSerial (the serial could not be read) matches no account.
            if(list.get(i).equalsIgnoreCase(cardSerial)){
                inList = true;
            }
        }
        return inList;
    }
}

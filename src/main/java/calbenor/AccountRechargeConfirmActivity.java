/*
 * Runs a card recharge through a secure element reached with the Open Mobile API. On load it opens
 * a channel to the applet, reads three card files and a card random number, and encrypts them into
 * requestData. Pay sends that data and the amount to the server, which replies with encrypted
 * APDUs; these are decrypted and sent to the card in list order. The files are then read again
 * and, with the pre-recharge copies, encrypted and submitted to confirm, after which a success or
 * failure screen replaces this one. The channel, statusWord and payload strings are fields shared
 * between these steps, so the order of calls matters.
 */
package calbenor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import calbenor.api.ApiClient;
import calbenor.util.Base64Util;
import calbenor.util.FileLogger;
import calbenor.util.HexUtil;
import calbenor.util.MessageHolder;
import calbenor.util.TripleDes;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.component.LoadingDialog;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.PreferenceStore;
import brameza.commerce.utils.PreferenceUtils;

public class AccountRechargeConfirmActivity extends SuperNfcActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView titleButton;
    private TextView payButton;
    private LoadingDialog loadingDialog;
    /**
     * Replaced in initData by the AMOUNT extra, which is null if absent; this is the value sent to
     * getApduList and shown on the success screen.
     */
    private String amount = "0.01";
    private TextView merchantNameText;
    private TextView amountText;
    /**
     * The sessionKey string stored in the "login" preferences is turned into bytes and used as the
     * Triple DES key for every encrypt and decrypt in this class.
     */
    private PreferenceStore store = new PreferenceStore(XuePayApplication.getInstance2(), "login");
    /**
     * Set when the APDU request starts and cleared only on the error path; onBackPressed will not
     * leave while it is true.
     */
    private boolean isRequesting = false;

    //读卡命令
    public static String selectFileCmd = "00B0870020";
    /**
     * Like selectFileCmd, these hex command strings go through transmitApdu, and the file readers
     * drop the last four hex digits of each response.
     */
    public static String readRecord1Cmd = "00B2018C00";
    public static String readRecord2Cmd = "00B2028C00";
    /**
     * readRandomNumber sends this as raw bytes straight on the channel, bypassing transmitApdu, so
     * it changes neither statusWord nor the log counter.
     */
    public static byte[] getRandomApdu = {(byte) 0x00, (byte) 0x84, (byte) 0x00, (byte) 0x00, (byte) 0x04};

    private SEService seService;
    /**
     * Null until openChannel succeeds; every command in transmitApdu goes through it, and the exit
     * paths close it.
     */
    private Channel channel;
    private String aid = "53594E4A4F4E4553";

    /**
     * Encrypted, Base64-encoded card snapshot built once by prepareCardData and sent with the
     * amount to getApduList.
     */
    private String requestData;
    private String readData;
    /**
     * Files 1101 and 1102 as read before any server APDU runs; the confirm payload carries them
     * next to the post-recharge reads.
     */
    private String preFile1101;
    private String preFile1102;
    /**
     * Overwritten on every transmitApdu call with "0x" plus the last four hex digits of the
     * response, so submitRecharge sends whatever the last call left.
     */
    private String statusWord;
    private String encryptedPayload;
    /**
     * Running count of commands sent through transmitApdu, used only in log lines.
     */
    private int i = 0;
    /**
     * The first tap on pay or back clears it so further taps are ignored; only the APDU error path
     * sets it back to true.
     */
    private boolean canClick=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView looks its views up in this layout, so the layout has to be set before they are
        // read.
        setContentView(R.layout.activity_recharge_confirm);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleButton = findViewById(R.id.tv_header_title);
        backButton = findViewById(R.id.tv_header_back);
        merchantNameText = findViewById(R.id.tv_merchant_name);
        amountText = findViewById(R.id.tv_money_to_pay);
        payButton = findViewById(R.id.tv_confirm_pay);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
        try {
            // Reuses the SEService that NewMainActivity holds in a static field instead of binding
            // a new one.
            seService = NewMainActivity.seService;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The channel opened here stays open, so when pay is pressed the server APDUs go straight
        // to the card.
        prepareCardData();//读取卡片信息并加密，作为请求参数

        titleButton.setText("钱包支付");
        Intent intent = getIntent();
        String money = intent.getStringExtra("AMOUNT");
        amount = money;
        SpannableStringBuilder moneyBuilder = new SpannableStringBuilder(money + "  元");//显示充值金额
        // With money "50" the text is "50  元", five characters: indexes 0 to 3 are black and the
        // final 元 at index 4 is red.
        moneyBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, moneyBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyBuilder.setSpan(new ForegroundColorSpan(Color.RED), moneyBuilder.length() - 1, moneyBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountText.setText(moneyBuilder);
        merchantNameText.setText(PreferenceUtils.getString("schoolName"));//显示学校名称
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_back:
                // Closes and drops the channel, posts an empty MessageHolder on the EventBus and
                // finishes; it does not check isRequesting, but canClick is already false once pay
                // has been tapped.
                if (canClick){
                    canClick=false;
                    FileLogger.log("acc","111");
                    if (channel!=null){
                        FileLogger.log("acc","222");
                        channel.close();
                        FileLogger.log("acc","333");
                        channel=null;
                        FileLogger.log("acc","444");
                        FileLogger.log("acc","555");
                    }
                    FileLogger.log("acc","666");
                    EventBus.getDefault().post(new MessageHolder(""));
                    FileLogger.log("acc","777");
                    finish();
                    FileLogger.log("acc","888");
                }
                break;
            case R.id.tv_confirm_pay:
                if (canClick) {
                    canClick=false;
                    // The dialog stays up until a callback dismisses it, and isRequesting stops a
                    // second request from starting.
                    loadingDialog.show();
                    if (!isRequesting) {
                        isRequesting = true;
                        getContextActivity();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends amount and requestData to the server; the callback runs each returned command on the
     * card, rereads the files and then calls submitRecharge.
     */
    private void getContextActivity() {
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.getApduList(amount, requestData, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Object obj) {
                if (resultCode == 0 && obj != null) {
                    try {
                        FileLogger.log("mylog","用户认证 接口返回的数据"+obj.toString());
                        JSONObject jsonObject = (JSONObject) obj;
                        JSONObject jsonObject2 = jsonObject.getJSONObject("obj");
                        JSONArray jsonArray = jsonObject2.getJSONArray("apduList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each apduList entry is Base64-decoded, decrypted with Triple DES
                            // under the sessionKey bytes and turned into a command string.
                            byte[] a = TripleDes.decrypt(Base64Util.decode2(jsonArray.get(i).toString()), store.getString("sessionKey").toString().getBytes());
                            String s = new String(a);//解密后得到APDU
                            transmitApdu(s);//向卡片发送命令
                        }
                        // These reads come after the server APDUs, so they hold post-recharge
                        // contents; afterwards statusWord holds the status of the file 1102 read.
                        String file07 = readFile07();
                        String file1101 = readFile1101();
                        String file1102 = readFile1102();

                        // Unlike requestData this carries no random number; the pre-recharge
                        // preFile values are added instead.
                        encryptedPayload = "ats=" + "" + "&file07=" + file07 + "&file1101=" + file1101 + "&file1102=" + file1102 + "&prefile1101=" + preFile1101 + "&prefile1102=" + preFile1102;//信息进行加密
                        try {
                            encryptedPayload = Base64Util.encode2(TripleDes.encrypt(encryptedPayload.getBytes(), store.getString("sessionKey").getBytes()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The confirm call carries tranAmt from the server reply, not the amount
                        // field.
                        String tranAmt = jsonObject2.getString("tranAmt");
                        submitRecharge(tranAmt);//完成全部流程
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        isRequesting = false;
                        canClick = true;
                        FileLogger.log("mylog",e.toString());
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero result or null object closes the channel and opens
                    // RechargeFailActivity with obj's text as the hint.
                    if (channel != null) {
                        channel.close();
                    }

                    Intent intent = new Intent();
                    intent.setClass(AccountRechargeConfirmActivity.this, RechargeFailActivity.class);
                    intent.putExtra("Recharge_fail_hint", obj.toString());
                    startActivity(intent);
                    loadingDialog.dismiss();
                    finish();
                }
            }
        });

    }

    /**
     * Sends tranAmt, the last status word and encryptedPayload; either outcome closes the channel
     * and replaces this screen with the success or failure screen.
     */
    private void submitRecharge(String tranAmt) {
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.confirmRecharge(tranAmt, statusWord, encryptedPayload, new ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Object obj) {
                if (resultCode == 0 && obj != null) {
                    if (channel != null) {
                        channel.close();
                    }

                    Intent intent = new Intent();
                    intent.setClass(AccountRechargeConfirmActivity.this, RechargeSucActivity.class);
                    // The success screen gets the amount field, not tranAmt.
                    intent.putExtra("Recharge_balance", amount);
                    loadingDialog.dismiss();
                    startActivity(intent);
                    finish();
                } else {
                    if (channel != null) {
                        channel.close();
                    }

                    Intent intent = new Intent();
                    intent.setClass(AccountRechargeConfirmActivity.this, RechargeFailActivity.class);
                    intent.putExtra("Recharge_fail_hint", obj.toString());
                    loadingDialog.dismiss();
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Sends one hex command and returns the hex response. If the service is not connected it
     * sleeps 1.5 s on the calling thread and checks once more, sending nothing if it is still
     * down. A null channel is opened instead of sending. In these cases, and when an error is
     * caught and printed, hexStr stays empty.
     */
    private String transmitApdu(String senddata) {
        String hexStr = "";
        try {
            Boolean open = seService.isConnected();
            if (open) {
                try {
                    if (channel == null) {
                        //通道未打开时只打开通道，本次不发送命令
                        channel = openChannel(seService, aid);
                    } else {
                        hexStr = transmitApduForHex(channel, senddata);
                        i++;
                        FileLogger.log("mylog",i+"；；；apdu；；；"+senddata);
                        String s1 = i + "；；；result；；；" + hexStr;
                        FileLogger.log("mylog",s1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Thread.sleep(1500);
                Boolean open2 = seService.isConnected();
                if (open2) {
                    try {
                        if (channel == null) {
                            channel = openChannel(seService, aid);
                        } else {
                            hexStr = transmitApduForHex(channel, senddata);
                            i++;
                            FileLogger.log("mylog",i+"；；；apdu；；；"+senddata);
                            String s1 = i + "；；；result；；；" + hexStr;
                            FileLogger.log("mylog",s1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            FileLogger.log("mylog",e.toString());
            e.printStackTrace();

        }
        // Splits the response: "6F109000" gives statusWord "0x9000" and readData "6F10". A
        // response shorter than four characters makes substring throw to the caller.
        statusWord = "0x" + (hexStr.substring(hexStr.length() - 4, hexStr.length()));
        readData = hexStr.substring(0, hexStr.length() - 4);
        return hexStr;
    }

    /**
     * Runs once from initData. It opens the channel, reads the three files and a random number,
     * and stores the result encrypted as requestData; the 1101 and 1102 reads are kept for the
     * confirm payload.
     */
    private void prepareCardData() {
        channel = openChannel(seService, aid);
        String file07 = readFile07();
        preFile1101 = readFile1101();
        preFile1102 = readFile1102();
        String randomNumber = readRandomNumber();
        // With file07 "A1", the two files "B2" and "C3" and random "12345678", the plain text is
        // "ats=&file07=A1&file1101=B2&file1102=C3&randnum=12345678".
        requestData = "ats=" + "" + "&file07=" + file07 + "&file1101=" + preFile1101 + "&file1102=" + preFile1102 + "&randnum=" + randomNumber;
        try {
            requestData = Base64Util.encode2(TripleDes.encrypt(requestData.getBytes(), store.getString("sessionKey").getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each file reader sends its command, drops the last four hex digits and returns the rest, or
     * null if sending or splitting throws.
     */
    private String readFile07() {
        String s = null;
        try {
            String result = transmitApdu(selectFileCmd);
            s = result.substring(0, result.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private String readFile1101() {
        String s = null;
        try {
            String result = transmitApdu(readRecord1Cmd);
            s = result.substring(0, result.length() - 4);
        } catch (Exception e) {
        }
        return s;
    }

    private String readFile1102() {
        String s = null;
        try {
            String result = transmitApdu(readRecord2Cmd);
            s = result.substring(0, result.length() - 4);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Takes the first four response bytes, appends four zero bytes, hex-encodes all eight and
     * keeps the first 8 characters, which cuts the zeros off again: a response 12 34 56 78 90 00
     * gives "12345678". Returns null if anything throws.
     */
    private String readRandomNumber() {
        String s = null;
        try {
            byte[] respone = channel.transmit(getRandomApdu);
            HexUtil.formatHex(respone);
            byte[] num = HexUtil.copyOfRange(respone, 0, 4);
            byte[] numA = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
            respone = HexUtil.concat(num, numA);
            String result = HexUtil.toHexString(respone);
            s = result.substring(0, 8);
        } catch (Exception e) {
        }
        return s;
    }
    @Override
    public void onBackPressed() {
        // Works only before pay was tapped or after the error path reset the flags; it closes the
        // channel and posts the same empty MessageHolder as the header back button.
        if (canClick){
            canClick=false;
            if (!isRequesting) {
                loadingDialog.dismiss();
                if (channel!=null){
                    channel.close();
                }
                EventBus.getDefault().post(new MessageHolder(""));
                super.onBackPressed();
            }
        }
    }
}

/*
 * Exercises the wallet against the server and a SimCard inserted through SimCard.insert.
 * CALBENORLoginActivity hands over to NewMainActivity, which reads the card and the account. A
 * recharge passes through an amount screen, a confirm screen, and then a success or failure
 * screen, and the card balance is read again afterwards. next and open take intents from the
 * application's started-activity queue while idling the looper, so each screen is built from the
 * intent the screen before it started.
 */
package calbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.views.WebLoginActivity;
import server.StandInServer;
import simcard.SimCard;

/** The wallet from its entry (as the web screens' campus-card marker starts it): the card, recharges. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private StandInServer server;
    /**
     * Null until openWallet or a test builds it; tearDown checks for that before destroying it.
     */
    private ActivityController<NewMainActivity> wallet;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        SessionTestSupport.signIn(server, "2018001", "123456");
        // The card balance 5000 is in hundredths of a yuan: the wallet shows it as "50.00 元".
        SimCard.insert(new SimCard(100001, 20180001, 5000, "0102030405060708090A"));
    }

    @After
    public void tearDown() {
        if (wallet != null) {
            wallet.destroy();
        }
        server.stop();
    }

    /** The next screen that was started, waiting for the server's reply. */
    static Intent next() {
        // A one-element array because the lambda can only capture effectively final locals; it
        // keeps the intent across looper turns.
        Intent[] found = new Intent[1];
        // The leading found[0] != null check stops a second intent being taken off the queue if
        // the condition is evaluated again after one was found.
        SessionTestSupport.idleUntil(() -> found[0] != null || (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Null if nothing started before idleUntil returned; callers then fail at getComponent.
        return found[0];
    }

    static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        // Checks the class first, so a wrong screen fails with a clear message before it is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private TextView balance() {
        return wallet.get().findViewById(R.id.tv_balance);
    }

    private void openWallet() {
        // Only the intent this activity starts is used; its own controller is not kept.
        Robolectric.buildActivity(CALBENORLoginActivity.class).setup();
        Intent intent = next();
        wallet = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        // The balance text is filled only once the card and account have been read, so an empty
        // text means not yet loaded.
        assertTrue(SessionTestSupport.idleUntil(() -> balance().getText().length() > 0));
    }

    /** Recharge from the card screen: amount chosen, paid from the account, card re-read. */
    private Activity recharge(String yuan) {
        wallet.get().findViewById(R.id.tv_transfer_recharge).performClick();
        AccountRechargeActivity amount = open(AccountRechargeActivity.class);
        ((TextView) amount.findViewById(R.id.et_amount_input)).setText(yuan);
        amount.findViewById(R.id.tv_confirm_pay).performClick();
        AccountRechargeConfirmActivity confirm = open(AccountRechargeConfirmActivity.class);
        confirm.findViewById(R.id.tv_confirm_pay).performClick();
        Intent result = next();
        // The class name of the started intent decides whether the success or the failure screen
        // is built, so callers can check either.
        Class<? extends Activity> type = result.getComponent().getClassName().equals(RechargeSucActivity.class.getName())
                ? RechargeSucActivity.class : RechargeFailActivity.class;
        return Robolectric.buildActivity(type, result).setup().get();
    }

    @Test
    public void readsTheCardAndARechargeRaisesItsBalance() {
        openWallet();
        assertEquals("张三", ((TextView) wallet.get().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20180001", ((TextView) wallet.get().findViewById(R.id.tv_cardID)).getText().toString());
        assertEquals("50.00 元", balance().getText().toString());

        // 20 yuan onto 50.00 should give "70.00 元" on screen and 7000 on the card.
        Activity success = recharge("20");
        assertEquals("20 元", ((TextView) success.findViewById(R.id.tv_recharge_balance)).getText().toString());
        success.findViewById(R.id.tv_recharge_succ_confirm).performClick();
        assertTrue(SessionTestSupport.idleUntil(() -> balance().getText().toString().equals("70.00 元")));
        assertEquals(7000, SimCard.inserted().balance());
    }

    @Test
    public void aRefusedRechargeShowsTheFailureScreenAndCanBeLeft() {
        openWallet();
        // the account holds 300.00 yuan
        Activity failure = recharge("500");
        assertTrue(failure instanceof RechargeFailActivity);
        assertEquals("校园卡账户余额不足", ShadowToast.getTextOfLatestToast());
        failure.onBackPressed();
        assertTrue(failure.isFinishing());
        // The card still holds 5000 because the recharge was refused.
        assertEquals(5000, SimCard.inserted().balance());
    }

    /** Deleting, then adding the card on the SIM, through the identity check. */
    @Test
    public void theCardIsDeletedAndAddedAgain() {
        openWallet();
        TextView addOrDelete = wallet.get().findViewById(R.id.tv_add_card);
        // The card starts present, so the first round deletes it and the label becomes "添加卡片"; the
        // second round adds it back and the label returns to "删除卡片".
        for (String next : new String[]{"添加卡片", "删除卡片"}) {
            addOrDelete.performClick();
            // Each round passes through the identity check, whose student number is prefilled from
            // the signed-in user, and then OpenActivity.
            AddXykActivity check = open(AddXykActivity.class);
            assertEquals("2018001", ((TextView) check.findViewById(R.id.import_student_id)).getText().toString());
            check.findViewById(R.id.xyk_next_step).performClick();
            open(OpenActivity.class);
            assertTrue(SessionTestSupport.idleUntil(() -> addOrDelete.getText().toString().equals(next)));
        }
        // After the card is added again, the balance shows once more.
        assertEquals(View.VISIBLE, balance().getVisibility());
    }

    /** A card whose serial cannot be read, opened by no one on this phone: not shown. */
    @Test
    public void aCardWithoutAReadableSerialIsNotShown() {
        // The same card, except that transmit answers any command whose third byte is 0x87 with
        // the two status bytes shown; every other command gets the card's normal reply.
        SimCard.insert(new SimCard(100001, 20180001, 5000, "0102030405060708090A") {
            @Override
            public synchronized byte[] transmit(byte[] apdu) {
                // file 07 not found
                return apdu[2] == (byte) 0x87 ? new byte[]{0x6A, (byte) 0x82} : super.transmit(apdu);
            }
        });
        Robolectric.buildActivity(CALBENORLoginActivity.class).setup();
        wallet = Robolectric.buildActivity(NewMainActivity.class, next()).setup();
        // With the serial unreadable, the wallet finishes itself and shows the toast about the
        // account that first opened the card.
        assertTrue(SessionTestSupport.idleUntil(() -> wallet.get().isFinishing()));
        assertEquals("当前登录学工号不是初始开卡账号，请登录初始开卡学工号再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutASignedInUserTheEntryOpensTheSignIn() {
        Robolectric.buildActivity(AuthUserActivity.class).setup();
        assertEquals(WebLoginActivity.class.getName(), next().getComponent().getClassName());
    }
}

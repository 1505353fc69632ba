/*
 * Walks the profile screens: the user-info screen with avatar picking and nickname editing, the
 * security screen with a phone change and the password link, the resend-code countdown, and
 * cancelled results. Robolectric records started activities without running them. Each test
 * therefore takes the intent a screen started, builds the target from it with open, and uses
 * answer to hand the target's result back to the starter. That mirrors the system's
 * start-for-result round trip.
 */
package com.fennetor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennetor.AppTest;
import com.fennetor.R;
import com.fennetor.ui.activity.home.SetUserNameActivity;
import com.fennetor.ui.activity.home.SetUserPhoneActivity;
import com.fennetor.ui.activity.home.UserMessageActivity;
import com.fennetor.ui.activity.home.UserPhoneMessageActivity;
import com.fennetor.ui.activity.home.UserSecurityActivity;
import com.fennetor.ui.activity.login.ChangepasswrodActivity;
import com.fennetor.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

public class ProfileTest extends AppTest {

    /** Starts an activity with the intent another screen started it with (as the system would). */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views are bound
        // before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands an activity's result back to the screen that started it for a result. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        // The caller gets the callee's result code and data, matched to the original request
        // intent, so its result handling sees the request code it used.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void userInfoShowsNameTakesAlbumPictureAndNewNickname() throws Exception {
        loginAs("u1");
        UserMessageActivity activity = open(UserMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class));
        TextView tvName = activity.findViewById(R.id.tvName);
        ImageView imgHead = activity.findViewById(R.id.imgHead);
        assertEquals("前台小王", tvName.getText().toString());
        assertNull(imgHead.getDrawable()); // the seed user has no avatar

        // avatar row → popup → album; the gallery answers with a picture file
        activity.findViewById(R.id.conUserHead).performClick();
        // The latest popup is the avatar menu the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.button_album).performClick();
        // Choosing the album must close the popup as well as start the picker.
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Copies the bytes of an app image resource into the cache, so the returned file Uri
        // points at decodable image data.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (InputStream in = activity.getResources().openRawResource(R.mipmap.icon_user_head_white);
             OutputStream out = new FileOutputStream(picture)) {
            in.transferTo(out);
        }
        // RESULT_OK with the file's Uri answers the gallery request; the avatar is awaited because
        // it is set only after the result arrives.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> imgHead.getDrawable() != null);

        // nickname row → name screen (prefilled) → trimmed name back and shown
        activity.findViewById(R.id.conUserName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetUserNameActivity.class.getName(), started.intent.getComponent().getClassName());
        SetUserNameActivity nameScreen = open(SetUserNameActivity.class, started.intent);
        EditText edtMessage = nameScreen.findViewById(R.id.edtMessage);
        assertEquals("前台小王", edtMessage.getText().toString());
        // The surrounding spaces check that saving trims the name; the returned result and a
        // reopened screen must both show the trimmed value.
        edtMessage.setText("  小李 ");
        nameScreen.findViewById(R.id.tvSave).performClick();
        assertTrue(nameScreen.isFinishing());
        answer(activity, started, nameScreen);
        assertEquals("小李", tvName.getText().toString());
        // A new UserMessageActivity showing the new name proves it was stored, not only passed
        // back in the result.
        UserMessageActivity again = open(UserMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class));
        assertEquals("小李", ((TextView) again.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void securityShowsPhoneChangesItAndOpensPassword() {
        loginAs("u1");
        UserSecurityActivity security = open(UserSecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSecurityActivity.class));
        TextView tvPhone = security.findViewById(R.id.tvPhone);
        // The seed user's phone is shown before any change.
        assertEquals("13800000001", tvPhone.getText().toString());

        security.findViewById(R.id.linePhone).performClick();
        ShadowActivity.IntentForResult toBound = shadowOf(security).getNextStartedActivityForResult();
        UserPhoneMessageActivity bound = open(UserPhoneMessageActivity.class, toBound.intent);
        assertEquals("13800000001", ((TextView) bound.findViewById(R.id.tvPhone)).getText().toString());

        bound.findViewById(R.id.tvChangPhone).performClick();
        ShadowActivity.IntentForResult toChange = shadowOf(bound).getNextStartedActivityForResult();
        SetUserPhoneActivity change = open(SetUserPhoneActivity.class, toChange.intent);
        ((EditText) change.findViewById(R.id.edtPhone)).setText(" 13900000002 ");
        // Confirming must trim the spaces and store the phone on the user in AppPreferences,
        // before any result is passed back.
        change.findViewById(R.id.tvConfirm).performClick();
        assertEquals("13900000002", AppPreferences.getUser().getPhone());

        // Passing the change result back must finish the bound-phone screen, and that screen's own
        // result then updates the security screen's phone label.
        answer(bound, toChange, change);
        assertTrue(bound.isFinishing());
        answer(security, toBound, bound);
        assertEquals("13900000002", tvPhone.getText().toString());

        security.findViewById(R.id.tvPwd).performClick();
        // The password row uses a plain start, so it appears in getNextStartedActivity and not in
        // the for-result queue.
        assertEquals(ChangepasswrodActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resendLabelCountsDownTheSecondsLeft() {
        loginAs("u1");
        SetUserPhoneActivity change = open(SetUserPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetUserPhoneActivity.class));
        TextView tvSend = change.findViewById(R.id.tvSend);
        tvSend.performClick();
        // Idling runs what the click posted, so the label shows the starting count of 60 and the
        // button stops taking clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后再次获取", tvSend.getText().toString());
        assertFalse(tvSend.isClickable());
        // One simulated second brings 59; 60 more run past zero, which restores the original label
        // and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后再次获取", tvSend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", tvSend.getText().toString());
        assertTrue(tvSend.isClickable());
    }

    @Test
    public void cancelledPickerAndPhoneScreenChangeNothing() {
        loginAs("u1");
        UserMessageActivity activity = open(UserMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class));
        activity.findViewById(R.id.conUserHead).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_album).performClick();
        // RESULT_CANCELED with null data must leave the avatar empty; idling lets any posted work
        // run before the check.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) activity.findViewById(R.id.imgHead)).getDrawable());

        UserPhoneMessageActivity bound = open(UserPhoneMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserPhoneMessageActivity.class));
        bound.findViewById(R.id.tvChangPhone).performClick();
        // A cancelled phone change must neither finish the bound screen nor change the stored
        // phone.
        shadowOf(bound).receiveResult(shadowOf(bound).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(bound.isFinishing());
        assertEquals("13800000001", AppPreferences.getUser().getPhone());
    }
}

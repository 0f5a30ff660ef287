/*
 * Tests the nickname and signature editors: a saved value must reach the server profile (read back
 * through the 101207 call) and show on screen, while an empty or too-long nickname leaves the
 * editor open. openNickname is the shared route from the main screen through the profile page to
 * the nickname editor, and it also checks that the clear button shares the input's row. Each test
 * logs in as the same account, whose starting nickname is 金先生.
 */
package com.lorlelin.metaltrading.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.lorlelin.metaltrading.AppRun;
import com.lorlelin.metaltrading.GoldApplication;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.Screens;
import com.lorlelin.metaltrading.enums.MainTabEnum;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Nickname (profile row) and signature are changed on the stand-in and shown. */
@RunWith(RobolectricTestRunner.class)
public class NicknameSignatureTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureStarted();
    }

    /**
     * Needs a logged-in MainActivity. It opens the My tab's profile header, then the nickname row,
     * and returns the editor after checking its type and layout.
     */
    private Activity openNickname(AppRun app, MainActivity main) throws Exception {
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_homeinfo).performClick();
        Activity profile = app.settle(1500);
        profile.findViewById(R.id.nickname_row).performClick();
        Activity shown = app.settle(1000);
        assertTrue(shown instanceof UpdateNicknameActivity);
        assertSame("the clear button sits in the input's row",
                shown.findViewById(R.id.nickname_input).getParent(), shown.findViewById(R.id.cancel).getParent());
        return shown;
    }

    @Test
    public void aNewNicknameAndSignatureAreSavedOnTheServerAndShown() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity nick = openNickname(app, main);
        EditText input = (EditText) nick.findViewById(R.id.nickname_input);
        assertEquals("金先生", input.getText().toString());
        // Clearing the field and then appending ASCII and Chinese text separately feeds the text
        // through the field's editing path, so any input filter sees both kinds of characters.
        input.setText("");
        input.append("Gold");
        input.append("老王");
        Screens.clickText(nick, "保存");
        app.settle(1500);
        assertTrue(nick.isFinishing());
        // Screens.api returns the profile JSON as a string, so this substring check depends on the
        // exact key, quoting and value.
        assertTrue(Screens.api("101207", "").contains("\"nick_name\":\"Gold老王\""));

        // the profile home shows the stored nickname when it opens again
        Screens.tab(app, main, MainTabEnum.MY).findViewById(R.id.layout_my_homeinfo).performClick();
        Activity profile = app.settle(1500);
        assertEquals("Gold老王", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());

        // signature: no route calls Nav.openUpdateSignature, so the screen is started by its intent
        Activity sign = app.start(UpdateSignatureActivity.class, new Intent(profile, UpdateSignatureActivity.class));
        EditText text = (EditText) sign.findViewById(R.id.introduce_input);
        text.setText("稳健投资");
        // Saving the signature is a toolbar menu item and not a view, so it is triggered through
        // the shadow's clickMenuItem.
        shadowOf(sign).clickMenuItem(R.id.toolbar_menu_item);
        app.settle(1500);
        assertTrue(sign.isFinishing());
        assertTrue(Screens.api("101207", "").contains("\"signature\":\"稳健投资\""));
        // The profile cached in the application must hold the new signature as well as the server.
        assertEquals("稳健投资", GoldApplication.getInstance().loadUserProfile().getSignature());
    }

    @Test
    public void anEmptyOrOverlongNicknameIsNotSaved() throws Exception {
        AppRun app = new AppRun();
        MainActivity main = Screens.loggedInMain(app, "13800000001", "abc12345");
        Activity nick = openNickname(app, main);
        EditText input = (EditText) nick.findViewById(R.id.nickname_input);

        // The clear button empties the field; saving an empty nickname must keep the editor open.
        nick.findViewById(R.id.cancel).performClick();
        assertEquals("", input.getText().toString());
        Screens.clickText(nick, "保存");
        app.settle(800);
        assertFalse(nick.isFinishing());

        // the field takes 20 ASCII letters; the server refuses more than 16 and the screen stays
        input.append("abcdefghijklmnopqrst");
        // All 20 letters are accepted by the field, so the refusal that follows comes from the
        // server and not from the input length limit.
        assertEquals(20, input.getText().length());
        Screens.clickText(nick, "保存");
        app.settle(1500);
        assertFalse(nick.isFinishing());
        assertNotNull("保存 shows again for a retry", AppRun.findText(nick.getWindow().getDecorView(), "保存"));
        // After the refusal, both the cached profile and the server still hold the old nickname,
        // so nothing was half-saved.
        assertEquals("金先生", GoldApplication.getInstance().loadUserProfile().getNickName());
        assertTrue(Screens.api("101207", "").contains("\"nick_name\":\"金先生\""));
    }
}

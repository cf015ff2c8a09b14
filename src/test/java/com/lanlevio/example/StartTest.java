/*
 * Checks the default start: with the bundled metadata the user plugin is ChannelGameUser, init
 * reports result 1 first, and after 400 ms on the main looper the LoginDialog picker is showing.
 */
package com.lanlevio.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;

import com.lanlevio.game.ChannelGameUser;
import com.lanlevio.game.LoginDialog;
import com.lanlevio.platfrom.core.YZXSDK;

import org.junit.Test;

/** The start: the README's run command. */
public class StartTest extends GameTestBase {

    @Test
    public void startsWithChannelPluginAndShowsLoginPicker() {
        start();
        assertTrue(YZXSDK.getInstance().getUser() instanceof ChannelGameUser);
        assertEquals("onResult 1", activity.received.get(0));
        idle(400);
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("LoginDialog");
        assertTrue(picker instanceof LoginDialog && picker.getDialog().isShowing());
        System.out.println("game: login picker shown");
    }
}

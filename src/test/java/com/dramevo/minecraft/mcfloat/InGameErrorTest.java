/*
 * Checks the kick-out dialog that each relay report leads to: a guest kicked by the host, a guest
 * whose host leaves, and a host whose relay connection drops. Each test builds a session through
 * InGameFixtures, waits for the dialog and compares its message with a string resource. In the
 * guest tests the result intent then shows whether the exit counts as a kick.
 */
package com.dramevo.minecraft.mcfloat;

import android.app.Dialog;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.InGameFixtures.Session;
import com.dramevo.multiplayer.router.Client;
import com.nehtener.minemultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dramevo.minecraft.mcfloat.InGameFixtures.waitFor;
import static com.sandboxol.game.GameServiceFixtures.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the game tells the player that the room ended for them, by the relay's reports. */
@RunWith(RobolectricTestRunner.class)
public class InGameErrorTest {
    /**
     * Set by each test; endGame finishes and destroys its game, and skips that when a test failed
     * before a session existed.
     */
    private Session session;

    @After
    public void endGame() {
        if (session != null) {
            session.end();
        }
    }

    @Test
    public void kickedGuestIsToldAndTheGameReportsTheKick() throws Exception {
        session = InGameFixtures.guest("Me");
        // The relay announces the app's user joining; the third tab-separated field of that line
        // is what the KICK command names.
        String in = session.peer.expect("IN\t" + id(session.user));
        session.peer.send("KICK " + in.split("\t")[2]);
        assertEquals(session.activity().getString(R.string.kick_out_msg), shownMessage());
        // The confirm button must close the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Finishing after a kick puts KickOut true on the result.
        session.activity().finish();
        assertTrue(shadowOf(session.activity()).getResultIntent().getBooleanExtra("KickOut", false));
    }

    @Test
    public void guestIsToldWhenTheHostGoes() throws Exception {
        session = InGameFixtures.guest("Me");
        session.peer.expect("IN\t" + id(session.user));
        session.peer.leave();
        assertEquals(session.activity().getString(R.string.close_server), shownMessage());
        session.activity().finish();
        // The host left and nobody was kicked, so KickOut reads false, which is also the default
        // when the extra is absent.
        assertFalse(shadowOf(session.activity()).getResultIntent().getBooleanExtra("KickOut", false));
    }

    @Test
    public void hostIsToldWhenTheRelayConnectionIsLost() throws Exception {
        session = InGameFixtures.host("Hosty");
        // The error goes straight into Client as the relay code reports a dropped connection, so
        // no peer is needed.
        Client.OnError(Client.RCErr_Disconnect);
        assertEquals(session.activity().getString(R.string.disconnectForServer), shownMessage());
    }

    /** The message of the kick-out dialog, once the relay's report has come in. */
    private String shownMessage() throws Exception {
        // Relay reports arrive on another thread; waitFor idles the main looper until a dialog
        // exists and fails after 10 s.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString();
    }
}

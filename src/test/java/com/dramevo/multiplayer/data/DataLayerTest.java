/*
 * Exercises the local stores over their databases. It covers the blacklist manager's replacing,
 * counting and paging, the friend-request manager's one-row-per-sender rule, and the game version
 * manager's check of a downloaded zip against its MD5. Each test starts from cleared store
 * singletons, so it gets a fresh database in the new application. Small builders make the rows,
 * and write() puts zip files in the folder the version manager reads.
 */
package com.dramevo.multiplayer.data;

import android.content.Context;
import android.os.Environment;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local databases of the data layer: the managers over the greenDAO schema.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the cached store instances, the account and the token-dialog flag that earlier
        // tests left behind.
        DataTestSupport.resetStores();
    }

    @Test
    public void blacklistKeepsOneRowPerUserAndPagesNewestFirstWithoutVisitors() {
        BlacklistManage blacklist = BlacklistManage.getInstance(context);
        for (long id = 1; id <= 25; id++) {
            blacklist.addBlackItem(black(id, "user" + id, 0));
        }
        // Adding user 5 again replaces its row, so there is still one row per user; the visitor
        // adds one more, making 26.
        blacklist.addBlackItem(black(5, "renamed", 0));
        blacklist.addBlackItem(black(100, "visitor", 1));

        assertEquals(26, blacklist.getCount());
        // Pages leave out visitors and run from user 25 down: page 1 holds users 25 to 6, so page
        // 2 gets the 5 that are left.
        List<Black> first = blacklist.showBlacklist(1, 20);
        assertEquals(20, first.size());
        assertEquals(Long.valueOf(25), first.get(0).getUserId());
        List<Black> second = blacklist.showBlacklist(2, 20);
        assertEquals(5, second.size());
        // The renamed user 5 keeps its place after user 6 rather than moving to the front as the
        // latest write.
        assertEquals("renamed", second.get(0).getNickName());
        // The room ban list takes visitors too.
        assertEquals(Long.valueOf(100), blacklist.getUserIdList().get(0));

        blacklist.deleteItem(5);
        // Deleting an id that has no row changes nothing and throws nothing.
        blacklist.deleteItem(999);
        assertEquals(25, blacklist.getCount());
        List<Long> ids = new ArrayList<>();
        for (Black b : blacklist.showBlacklist(2, 20)) {
            ids.add(b.getUserId());
        }
        // With 25 users left, page 1 still holds 25 to 6, which leaves four for page 2.
        assertEquals(Arrays.asList(4L, 3L, 2L, 1L), ids);
    }

    @Test
    public void friendRequestsKeepTheNewestPerSenderAndAnExpiredOneIsDeleted() {
        AccountCenter me = new AccountCenter();
        me.setUserId(500);
        // Only requests to this receiver, 500, are shown; the one sent to 600 never appears.
        AccountCenter.setObject(me);
        RequestMessageDbManager requests = RequestMessageDbManager.getInstance(context);
        requests.addRequestMessage(request(1, 500, "hello", 10));
        // Sender 1 sends at times 10, 5 and 20: the older one at 5 does not replace the row, and
        // the newest, "again", does.
        requests.addRequestMessage(request(1, 500, "older", 5));
        requests.addRequestMessage(request(1, 500, "again", 20));
        requests.addRequestMessage(request(2, 500, "hi", 15));
        requests.addRequestMessage(request(3, 600, "to someone else", 30));

        // Sorted by time, newest first: "again" at 20 comes before "hi" at 15.
        List<RequestMessage> mine = requests.showRequestMessages(1, 20);
        assertEquals(2, mine.size());
        assertEquals("again", mine.get(0).getText());
        assertEquals("hi", mine.get(1).getText());

        // What the request screens call when the server says a request has expired.
        CacheManager.getInstance(context).deleteRequestMessage(mine.get(0));
        // Deleting through CacheManager removes sender 1's row from the same store this manager
        // reads.
        mine = requests.showRequestMessages(1, 20);
        assertEquals(1, mine.size());
        assertEquals(Long.valueOf(2), mine.get(0).getSender());
    }

    @Test
    public void gameVersionCountsAsDownloadedOnlyWhenItsZipMatchesTheMd5() throws Exception {
        // The version manager looks for <fileName>.zip in this folder on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "SandBoxOL/McVersion");
        File good = write(new File(dir, "mcpe-good.zip"), "good zip");
        File bad = write(new File(dir, "mcpe-bad.zip"), "broken zip");
        // The MD5 of the good zip's contents, so version 1's stored value matches its file.
        String md5 = Md5Util.getFileMd5(good);

        McVerManage versions = McVerManage.getInstance(context);
        versions.addMcVersion(version(1, "0.14.3", "mcpe-good", md5));
        // Version 2's stored MD5 is not the bad zip's, as the asserts below expect.
        versions.addMcVersion(version(2, "0.15.6", "mcpe-bad", "00000000000000000000000000001506"));

        assertTrue(versions.getMcVersionItem(1).getIsDownLoad());
        assertEquals(good.getPath(), versions.getMcVersionPath(1));
        assertFalse(versions.getMcVersionItem(2).getIsDownLoad());
        // A zip that fails the check is deleted, not just marked as not downloaded.
        assertFalse(bad.exists());
        // A version can be found by a prefix of its name: "0.15" finds "0.15.6".
        assertEquals("0.15.6", versions.getMcVersionItem("0.15").getVersion());
        assertEquals("0.9.5", versions.getMcVersion(9));
        // The download receiver rejects a zip whose MD5 is not one of the known versions.
        assertTrue(versions.getMcVersionMd5(md5));
        assertFalse(versions.getMcVersionMd5("ffffffffffffffffffffffffffffffff"));
    }

    private static File write(File file, String text) throws Exception {
        // The folder may not exist yet in a new test's storage, so it is made first.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static Black black(long userId, String name, int visitor) {
        Black b = new Black();
        b.setUserId(userId);
        b.setNickName(name);
        // 1 marks a visitor, which the paged list leaves out.
        b.setIsVisitor(visitor);
        return b;
    }

    private static RequestMessage request(long sender, long receiver, String text, long time) {
        RequestMessage m = new RequestMessage();
        m.setSender(sender);
        m.setReceiver(receiver);
        m.setText(text);
        // The time decides which of a sender's requests is kept.
        m.setTime(time);
        return m;
    }

    private static McVersion version(long id, String version, String fileName, String md5) {
        McVersion v = new McVersion();
        v.setId(id);
        v.setVersion(version);
        v.setFileName(fileName);
        v.setMd5Value(md5);
        return v;
    }
}

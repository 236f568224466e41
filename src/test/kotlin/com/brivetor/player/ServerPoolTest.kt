/*
 * Tests ServerPool under Robolectric: normalize turns a raw list entry into a base server URL or
 * null, and loadServers puts the best-scored cached server first once recordScore has stored
 * results.
 */
package com.brivetor.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ServerPool

@RunWith(RobolectricTestRunner::class)
class ServerPoolTest {
    @Test
    fun normalizeKeepsHttpServersAndDropsWhatTheListMayCarry() {
        // Missing schemes become http; user info, query, fragment, a trailing player_api.php in
        // any letter case and trailing slashes are dropped, while other path segments stay.
        assertEquals("http://tv.example.org:8080", ServerPool.normalize("tv.example.org:8080"))
        assertEquals("https://tv.example.org/iptv", ServerPool.normalize("https://user:pw@tv.example.org/iptv/player_api.php?x=1#top"))
        assertEquals("http://tv.example.org", ServerPool.normalize("http://tv.example.org/PLAYER_API.PHP//"))
        assertNull(ServerPool.normalize("ftp://tv.example.org"))
        assertNull(ServerPool.normalize("# a comment"))
    }

    @Test
    fun theBestScoredServerIsTriedFirst() {
        val app = RuntimeEnvironment.getApplication()
        val bad = "http://a.example.org"
        val good = "http://b.example.org"
        // A recent good gate answer lets the cached list stand in while the gate is unreachable.
        app.getSharedPreferences("gate_state", 0).edit()
            .putLong("last_ok", System.currentTimeMillis() / 1000).apply()
        app.getSharedPreferences("server_pool_v24", 0).edit()
            .putString("cached_servers", "[\"$bad\",\"$good\"]").apply()
        // The bad server leads the cached list, so only its three slow failures against the good
        // server's three fast successes can move the good one to the front.
        repeat(3) { ServerPool.recordScore(app, bad, false, 900) }
        repeat(3) { ServerPool.recordScore(app, good, true, 100) }
        assertEquals(good, ServerPool.INSTANCE.loadServers(app, "")[0])
    }
}

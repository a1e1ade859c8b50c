/*
 * Tests the Redis-backed caches of accounts, function nodes, user roles and node URLs against the
 * database and Redis through SpringTestBase. account() and node() insert rows directly with SQL,
 * and redisGet() reads raw bytes from Redis so a test can see what a cache stored. Several tests
 * change the database after a first read to show that a cache keeps serving its copy until
 * remove() or a reload. Two tests load separate copies of NodeUrlCache through their own class
 * loaders to stand for program nodes sharing the same Redis.
 */
package com.cylaria.pub.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cylaria.SpringTestBase;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.lang.DZFBoolean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.util.StreamUtils;

import redis.clients.jedis.Jedis;

public class CacheTest extends SpringTestBase {

	/**
	 * Inserts a level-1 leaf account; a dr of 1 marks the row deleted, and the account cache is
	 * expected to leave such rows out.
	 */
	private void account(String pk, String corp, String code, int kind, int dr) {
		sql("insert into ynt_cpaccount (pk_corp_account,pk_corp,accountcode,accountname,accountlevel,accountkind,direction,isleaf,dr)"
				+ " values (?,?,?,?,1,?,0,'Y',?)", pk, corp, code, "科目" + code, kind, dr);
	}

	/**
	 * The fun_code is the key from character 18 on, so a 24-character key such as
	 * F10001000000000000000001 gives the six-character code 000001.
	 */
	private void node(String pk, String name, String url, String fileDir, String module, int dr) {
		sql("insert into sm_funnode (pk_funnode,fun_name,fun_code,show_order,nodeurl,file_dir,module,dr) values (?,?,?,1,?,?,?,?)",
				pk, name, pk.substring(18), url, fileDir, module, dr);
	}

	/**
	 * Jedis returns null when the key holds no value, which lets a test see that a removal also
	 * cleared Redis.
	 */
	private byte[] redisGet(final String key) {
		return (byte[]) RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				return jedis.get(key.getBytes());
			}
		});
	}

	private static String[] codes(YntCpaccountVO[] vos) {
		String[] s = new String[vos.length];
		for (int i = 0; i < vos.length; i++) {
			s[i] = vos[i].getAccountcode();
		}
		return s;
	}

	@Test
	public void accountCacheServesTheLocalCopyWhileTheDigestMatches() {
		// The rows go in out of code order and 1003 is marked deleted, so the cache is expected to
		// return only the live accounts, sorted by code.
		account("A10001000000000000000003", "A10001", "1002", 1, 0);
		account("A10001000000000000000001", "A10001", "1001", 1, 0);
		account("A10001000000000000000002", "A10001", "2001", 2, 0);
		account("A10001000000000000000004", "A10001", "1003", 1, 1);
		AccountCache cache = AccountCache.getInstance();

		assertArrayEquals(new String[] { "1001", "1002", "2001" }, codes(cache.get("u", "A10001")));
		// The third argument filters by account kind: only 2001 was inserted with kind 2.
		assertArrayEquals(new String[] { "2001" }, codes(cache.get("u", "A10001", 2)));
		Map<String, YntCpaccountVO> map = cache.getMap("u", "A10001");
		// The map is keyed by the account's primary key, not by its code.
		assertEquals("1002", map.get("A10001000000000000000003").getAccountcode());
		assertEquals(3, map.size());

		// A row added after the first read stays hidden until remove() drops the corp's entry and
		// the next get reads the database again.
		account("A10001000000000000000005", "A10001", "1004", 1, 0);
		assertEquals(3, cache.get("u", "A10001").length);
		cache.remove("A10001");
		assertEquals(4, cache.get("u", "A10001").length);
	}

	@Test
	public void accountSerializableWritesAndReadsBack() throws Exception {
		YntCpaccountVO vo = new YntCpaccountVO();
		vo.setPk_corp_account("A10002000000000000000001");
		vo.setPk_corp("A10002");
		vo.setAccountcode("1001");
		vo.setAccountname("库存现金");
		vo.setAccountlevel(1);
		vo.setAccountkind(1);
		vo.setDirection(0);
		vo.setIsleaf(DZFBoolean.TRUE);
		// Fields left unset, such as bisseal and coperatorid, must come back null rather than as
		// defaults, and the isfzhs string must come back unchanged.
		vo.setIsfzhs("0000000000");
		AccountSerializable s = new AccountSerializable();
		// Round trip with one serializer: the VO is written to bytes and read back with the same
		// AccountSerializable.
		YntCpaccountVO back = IOUtils.getObject(IOUtils.getBytes(vo, s), s);
		assertEquals("A10002000000000000000001", back.getPk_corp_account());
		assertEquals("A10002", back.getPk_corp());
		assertEquals("库存现金", back.getAccountname());
		assertEquals(Integer.valueOf(1), back.getAccountkind());
		// assertSame shows the flag is read back as the shared TRUE constant, not as a new
		// instance.
		assertSame(DZFBoolean.TRUE, back.getIsleaf());
		assertNull(back.getBisseal());
		assertNull(back.getCoperatorid());
		assertEquals("0000000000", back.getIsfzhs());
	}

	@Test
	public void funNodeCachesReadTheDatabaseOnAMissOnly() throws Exception {
		node("F10001000000000000000001", "凭证", null, null, "dzf_kj", 0);
		String pk = "F10001000000000000000001";
		assertEquals("凭证", FunNodeCache.getInstance().get("u", pk).getFun_name());
		// The first get also stored the node in Redis under its bare key, in the form
		// SysFunNodeSerializable reads.
		SysFunNodeVO stored = IOUtils.getObject(redisGet(pk), new SysFunNodeSerializable());
		assertEquals("凭证", stored.getFun_name());

		sql("update sm_funnode set fun_name='账簿' where pk_funnode=?", pk);
		// After the database change, the old FunNodeCache and the cache_new FunNodeCache both keep
		// returning the cached name until remove() is called on them.
		assertEquals("凭证", FunNodeCache.getInstance().get("u", pk).getFun_name());
		assertEquals("凭证", com.cylaria.pub.cache_new.FunNodeCache.getInstance().get("u", pk).getFun_name());
		com.cylaria.pub.cache_new.FunNodeCache.getInstance().remove(pk);
		// Removing through cache_new makes its next get reload the updated name.
		assertEquals("账簿", com.cylaria.pub.cache_new.FunNodeCache.getInstance().get("u", pk).getFun_name());
		sql("update sm_funnode set fun_name='报表' where pk_funnode=?", pk);
		// The name is changed again before this remove, so the result shows the old cache
		// reloading on its own and not reusing the earlier reload.
		FunNodeCache.getInstance().remove(pk);
		assertEquals("报表", FunNodeCache.getInstance().get("u", pk).getFun_name());
	}

	@Test
	public void userRolCacheGivesTheNodesOfTheUsersLiveRoles() {
		// U1 holds ROLE1 and ROLE2 in corp R10001 and ROLE3 in R10009. ROLE2's N3 grant below is
		// marked deleted, and N4 belongs only to the other corp's role.
		sql("insert into sm_user_role (pk_user_role,cuserid,pk_role,pk_corp) values ('R10001000000000000000001','U1','ROLE1','R10001')");
		sql("insert into sm_user_role (pk_user_role,cuserid,pk_role,pk_corp) values ('R10001000000000000000002','U1','ROLE2','R10001')");
		sql("insert into sm_user_role (pk_user_role,cuserid,pk_role,pk_corp) values ('R10001000000000000000003','U1','ROLE3','R10009')");
		sql("insert into sm_power_func (pk_power_func,pk_role,resource_data_id) values ('P10001000000000000000001','ROLE1','N1')");
		sql("insert into sm_power_func (pk_power_func,pk_role,resource_data_id) values ('P10001000000000000000002','ROLE2','N1')");
		sql("insert into sm_power_func (pk_power_func,pk_role,resource_data_id) values ('P10001000000000000000003','ROLE2','N2')");
		sql("insert into sm_power_func (pk_power_func,pk_role,resource_data_id,dr) values ('P10001000000000000000004','ROLE2','N3',1)");
		sql("insert into sm_power_func (pk_power_func,pk_role,resource_data_id) values ('P10001000000000000000005','ROLE3','N4')");

		// N1 comes from two roles but appears once; N3 is left out as deleted and N4 because it
		// belongs to another corp. The list is sorted before comparing.
		List<String> nodes = new ArrayList<String>(UserRolCache.getInstance().get("U1", "R10001"));
		java.util.Collections.sort(nodes);
		assertEquals(Arrays.asList("N1", "N2"), nodes);
		// The value the cache stored in Redis under the user key followed by the corp key.
		final byte[] stamp = redisGet("U1R10001");

		sql("insert into sm_power_func (pk_power_func,pk_role,resource_data_id) values ('P10001000000000000000006','ROLE1','N5')");
		// Re-initialising after a new grant publishes a different stored value.
		UserRolCache.getInstance().iniUserCache("U1", "R10001");
		assertFalse(Arrays.equals(stamp, redisGet("U1R10001")));

		// Another node reloads the list without N5 and publishes its old stamp again.
		sql("delete from sm_power_func where pk_power_func='P10001000000000000000006'");
		RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				return jedis.set("U1R10001".getBytes(), stamp);
			}
		});
		// The value in Redis no longer matches the one from this cache's last reload, so get()
		// must not serve the list that held N5.
		assertFalse(UserRolCache.getInstance().get("U1", "R10001").contains("N5"));
	}

	@Test
	public void nodeUrlCacheNumbersNodesThatHaveAUrl() {
		node("F10002000000000000000001", "有地址", "/gl/a.jsp", null, "dzf_kj", 0);
		node("F10002000000000000000002", "无地址", null, null, "dzf_kj", 0);
		NodeUrlCache cache = NodeUrlCache.getInstance();

		// Only a node with a URL gets an index, and asking twice returns the same index.
		String index = cache.getIndex("F10002000000000000000001");
		assertNotNull(index);
		assertEquals(index, cache.getIndex("F10002000000000000000001"));
		assertEquals("/gl/a.jsp", cache.getUrl(index));
		// The second node has no URL and so gets no index.
		assertNull(cache.getIndex("F10002000000000000000002"));

		// remove() clears both the index-to-URL mapping and the Redis entry, which is stored under
		// the node key followed by MFZ.
		cache.remove("F10002000000000000000001");
		assertNull(cache.getUrl(index));
		assertNull(redisGet("F10002000000000000000001MFZ"));
	}

	/** Another program node: a copy of NodeUrlCache of its own (its own statics), over the same Redis and database. */
	private static Object nodeUrlCacheOfAnotherNode() throws Exception {
		// Classes whose names begin with NodeUrlCache's name, which includes its nested classes,
		// are defined anew from their class bytes; everything else is loaded by the parent.
		final String name = NodeUrlCache.class.getName();
		ClassLoader node = new ClassLoader(CacheTest.class.getClassLoader()) {
			// An already loaded class is returned first, because defining the same name twice in
			// one loader fails.
			protected synchronized Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
				Class<?> c = findLoadedClass(n);
				// Every other class comes from the parent loader, so the copy shares those classes
				// and their static state with the test.
				if (c != null || !n.startsWith(name)) {
					return c != null ? c : super.loadClass(n, resolve);
				}
				try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
					byte[] b = StreamUtils.copyToByteArray(in);
					return defineClass(n, b, 0, b.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(n, e);
				}
			}
		};
		// Each call builds a fresh loader, so two calls give two independent singletons with
		// separate statics.
		return node.loadClass(name).getMethod("getInstance").invoke(null);
	}

	private static String call(Object cache, String method, String arg) throws Exception {
		// Reflection is needed because the copy's class is not the NodeUrlCache type this test was
		// compiled against.
		return (String) cache.getClass().getMethod(method, String.class).invoke(cache, arg);
	}

	/** Two nodes sharing Redis number the nodes they load apart, so each still finds its urls. */
	@Test
	public void nodeUrlCachesOfTwoNodesKeepTheirIndexesApart() throws Exception {
		node("F10004000000000000000001", "甲", "/gl/a.jsp", null, "dzf_kj", 0);
		node("F10004000000000000000002", "乙", "/gl/b.jsp", null, "dzf_kj", 0);
		Object first = nodeUrlCacheOfAnotherNode(), second = nodeUrlCacheOfAnotherNode();
		String a = call(first, "getIndex", "F10004000000000000000001");
		String b = call(second, "getIndex", "F10004000000000000000002");
		// The two copies index different nodes, and the indexes must differ even though both
		// copies share Redis.
		assertFalse(a.equals(b));
		assertEquals("/gl/a.jsp", call(first, "getUrl", a));
		assertEquals("/gl/b.jsp", call(second, "getUrl", b));
	}

	private String liveUrl(String pk) {
		SQLParameter sp = new SQLParameter();
		sp.addParam(pk);
		List<?> urls = (List<?>) singleObjectBO.executeQuery(
				"select nodeurl from sm_funnode where nvl(dr,0)=0 and pk_funnode=?", sp, new ColumnListProcessor());
		// Null when the node is deleted or absent, matching the null the URL map gives for such a
		// node.
		return urls.isEmpty() ? null : (String) urls.get(0);
	}

	/** Each class numbers the nodes once, when it loads: whatever live nodes with urls there are then. */
	@Test
	public void nodeUrlConstsNumberTheLiveNodesThatHaveUrls() {
		node("F10003000000000000000001", "甲", "/a.jsp", null, "dzf_kj", 0);
		node("F10003000000000000000002", "乙", "/b.jsp", null, "dzf_kj", 1);
		// Both NodeUrlConst classes number the nodes once, so the rows inserted here count only if
		// the class loads after them; the checks below hold either way.
		Map<String, Integer> indexes = NodeUrlConst.getInstance().getIndexMap();
		Map<String, Integer> actionIndexes = com.cylaria.action.sys.sys_power.NodeUrlConst.indexMap;
		assertFalse(indexes.isEmpty());
		assertFalse(actionIndexes.isEmpty());

		List<String> sorted = new ArrayList<String>(indexes.keySet());
		java.util.Collections.sort(sorted);
		// Indexes follow the key sort order from zero, so the i-th sorted key has index i, and its
		// URL, checked against the live row, sits at position i.
		for (int i = 0; i < sorted.size(); i++) {
			assertEquals(Integer.valueOf(i), indexes.get(sorted.get(i)));
			assertEquals(liveUrl(sorted.get(i)), NodeUrlConst.getInstance().getUrlMap().get(i));
		}
		for (Map.Entry<String, Integer> e : actionIndexes.entrySet()) {
			assertEquals(liveUrl(e.getKey()), com.cylaria.action.sys.sys_power.NodeUrlConst.urlMap.get(e.getValue()));
		}
		// The node with dr 1 is never numbered by either class.
		assertFalse(indexes.containsKey("F10003000000000000000002"));
		assertFalse(actionIndexes.containsKey("F10003000000000000000002"));
	}
}

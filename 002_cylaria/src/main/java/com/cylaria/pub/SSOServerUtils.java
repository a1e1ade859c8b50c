package com.cylaria.pub;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.pub.DZFSessionVO;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.ResourceBundle;

import javax.crypto.Cipher;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

/**
 * Single sign-on tickets: a ticket goes to the other site RSA-encrypted (URL-safe Base64) and
 * its session waits in Redis under the ticket for TICKET_SECONDS. Tickets go only to the sites
 * that sso.service.hosts in config.properties lists.
 */
public class SSOServerUtils {

	private static Logger log = Logger.getLogger(SSOServerUtils.class);

	public static final int TICKET_SECONDS = 60;

	/** The program's key pair, made when the class loads. */
	private static final KeyPair keyPair;

	static {
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(2048);
			keyPair = gen.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String encryptByPublicKey(String ticket) throws BusinessException {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
			byte[] bs = cipher.doFinal(ticket.getBytes(StandardCharsets.UTF_8));
			return Base64.getUrlEncoder().withoutPadding().encodeToString(bs);
		} catch (Exception e) {
			throw new BusinessException("票据加密失败", e);
		}
	}

	/** Whether the URL's host is one of the sites that sso.service.hosts lists (comma-separated). */
	public static boolean isServiceHost(String url) {
		try {
			String host = new URI(url).getHost();
			return host != null && Arrays.asList(ResourceBundle.getBundle("config").getString("sso.service.hosts").split(","))
					.contains(host.toLowerCase());
		} catch (Exception e) {
			return false;
		}
	}

	public static void putTicket(final String ticket, final DZFSessionVO sessionvo) {
		RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				try {
					jedis.setex(ticket.getBytes(), TICKET_SECONDS, IOUtils.getBytes(sessionvo));
				} catch (Exception e) {
					log.error("缓存服务器写入票据出错！", e);
				}
				return null;
			}
		});
	}
}

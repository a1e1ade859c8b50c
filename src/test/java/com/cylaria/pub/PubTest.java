/*
 * Groups small checks on shared helpers: mapping a host or URL to its accounting company, writing
 * a versioned script path to a JSP writer, and handing out one lock per bill-code key.
 */
package com.cylaria.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.cylaria.pub.cache.ICbillCodeLock;

import java.lang.reflect.Method;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.jsp.JspWriter;

import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.ProxyFactory;

import org.junit.Test;

public class PubTest {

	@Test
	public void kjCompanyOfAGsHost() {
		assertEquals(Outresource.qdyq_kj, Outresource.getKjCompany(Outresource.qdyq_gs));
		// A full URL that contains the host is recognised, not only the bare host.
		assertEquals(Outresource.sccs_kj, Outresource.getKjCompany("http://" + Outresource.sccs_gs + "/login.jsp"));
		// An empty string and an unknown host both fall back to dzf_kj.
		assertEquals(Outresource.dzf_kj, Outresource.getKjCompany(""));
		assertEquals(Outresource.dzf_kj, Outresource.getKjCompany("gs.unknown.example"));
	}

	@Test
	public void outversionWritesThePathWithTheVersion() throws Exception {
		final StringBuilder out = new StringBuilder();
		// JspWriter is abstract, so javassist builds a subclass whose calls all go to the handler.
		// Calls to write with one String argument are collected, and every other call just returns
		// null.
		ProxyFactory f = new ProxyFactory();
		f.setSuperclass(JspWriter.class);
		// The two arguments match JspWriter's constructor, which takes a buffer size and an
		// auto-flush flag.
		JspWriter writer = (JspWriter) f.create(new Class<?>[] { int.class, boolean.class }, new Object[] { 0, false },
				new MethodHandler() {
					public Object invoke(Object self, Method m, Method proceed, Object[] args) {
						if (m.getName().equals("write") && args.length == 1 && args[0] instanceof String) {
							out.append(args[0]);
						}
						return null;
					}
				});
		UpdateGradeVersion.outversion(writer, "js/a.js");
		// The whole written text is the path in double quotes with the v query parameter appended.
		assertEquals("\"js/a.js?v=20170829\"", out.toString());
	}

	@Test
	public void billCodeLockIsOnePerKey() {
		// new String gives a distinct object with an equal value, so getting the same lock back
		// shows that keys are matched by value, not by identity.
		ReentrantLock a = ICbillCodeLock.getInstance().get(new String("HP03-1"));
		assertSame(a, ICbillCodeLock.getInstance().get(new String("HP03-1")));
		assertNotSame(a, ICbillCodeLock.getInstance().get("HP03-2"));
	}
}

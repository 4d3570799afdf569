/*
 * Finds a MAC address as colon-separated lowercase hex pairs, taken from the first network
 * interface that is not loopback and has a hardware address, or gives null when none qualifies or
 * enumeration fails.
 */
package cn.fentetra.mcnba.uc;

import java.net.NetworkInterface;
import java.util.Collections;

public class AndroidUtils {
	/* * 取第一块非回环网卡的MAC地址，没有则返回null * */
	public static String getMac(){
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (ni.isLoopback() || mac == null || mac.length == 0)
					continue;
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) sb.append(':');
					// %02x on a byte prints it unsigned with two digits, so byte -1 becomes ff and
					// 10 becomes 0a.
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

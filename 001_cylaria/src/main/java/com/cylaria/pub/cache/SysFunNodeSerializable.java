/*
 * Writes a SysFunNodeVO field by field to a NetObjectOutputStream and reads it back in the same
 * order, so any field that is added or moved must change both methods at the same position.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.NetObjectInputStream;
import com.cylaria.framework.comn.NetObjectOutputStream;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;

import java.io.IOException;

public class SysFunNodeSerializable extends AbstractSerializable<SysFunNodeVO>{

	@Override
	public void setSerializable(SysFunNodeVO svo, NetObjectOutputStream nos)
			throws IOException {
		// The key goes through nos.write as raw bytes rather than through write, and is read back
		// with readerString given 24 where the other string fields pass -1.
		nos.write(svo.getPk_funnode().getBytes());//1
		write(nos, svo.getPk_parent());//2
		write(nos, svo.getFile_dir());//3
		write(nos, svo.getFun_code());//4
		write(nos, svo.getPk_power());//5
		write(nos, svo.getFun_name());//6
		write(nos, svo.getPcode());//7
		// show_order is the only field written as an int, matched by readInt in getSerializable.
		nos.writeInt(svo.getShow_order());//8
		write(nos, svo.getNodeurl());//9
		write(nos, svo.getModule());//10
		write(nos, svo.getModulename());
		write(nos, svo.getShortname());
	}

	@Override
	public SysFunNodeVO getSerializable(NetObjectInputStream nos)
			throws IOException {
		SysFunNodeVO svo = new SysFunNodeVO();
		svo.setPk_funnode(readerString(nos, 24));
		svo.setPk_parent(readerString(nos, -1));
		svo.setFile_dir(readerString(nos, -1));
		svo.setFun_code(readerString(nos, -1));
		svo.setPk_power(readerString(nos, -1));
		svo.setFun_name(readerString(nos, -1));
		svo.setPcode(readerString(nos, -1));
		svo.setShow_order(nos.readInt());
		svo.setNodeurl(readerString(nos, -1));
		svo.setModule(readerString(nos, -1));
		svo.setModulename(readerString(nos, -1));
		svo.setShortname(readerString(nos, -1));
		return svo;
	}

}

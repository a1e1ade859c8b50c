/*
 * Spring service that manages factory companies as child rows under a parent company. Inserts and
 * updates copy each non-null shared property of a FactoryVO into a CorpVO, write that base record
 * through ICorp, and then write the FactoryVO through SingleObjectBO under the same key. After
 * each write it evicts the company's entries from AccountCache, and from CorpCache on update.
 * Phone validation runs before any write, so invalid input aborts without touching the database.
 */
package com.cylaria.service.sys.sys_set.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.model.pub.QueryParamVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.CreatecorpVO;
import com.cylaria.model.sys.sys_power.FactoryVO;
import com.cylaria.pub.BeanHelper;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.cache.AccountCache;
import com.cylaria.pub.cache.CorpCache;
import com.cylaria.pub.jm.CodeUtils1;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.util.DZFValidator;
import com.cylaria.service.sys.sys_set.IBDFactoryService;
import com.cylaria.service.sys.sys_set.ICorp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "sys_factory", which callers can use to look it up.
 */
@Service("sys_factory")
public class BDFactoryServiceImpl implements IBDFactoryService {

	/**
	 * Data-access object behind every query, insert and update here; it stays null until Spring
	 * calls the setter.
	 */
	private SingleObjectBO singleObjectBO = null;

	public SingleObjectBO getSingleObjectBO() {

		return singleObjectBO;
	}

	@Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {

		this.singleObjectBO = singleObjectBO;
	}

	/**
	 * Writes the base company record that each factory row shares its primary key with.
	 */
	private ICorp corpImpl = null;

	public ICorp getCorpImpl() {
		return corpImpl;
	}

	@Autowired
	public void setCorpImpl(ICorp corpImpl) {
		this.corpImpl = corpImpl;
	}

	/**
	 * 查询所有的子公司
	 */
	@Override
	public FactoryVO[] queryCorp(QueryParamVO queryvo)
			throws DZFWarpException {

		StringBuffer corpsql = new StringBuffer();
		SQLParameter sp = new SQLParameter();

		// Base filter keeps rows that are not deleted (dr null or 0), have companyproperty '1',
		// and have the given parent company; parameters are added in placeholder order.
		corpsql.append(" nvl(dr,0)=0 and companyproperty = '1' and fathercorp = ? ");
		sp.addParam(queryvo.getPk_corp());

		// A blank or whitespace-only code is skipped; otherwise it is a substring match, so "01"
		// becomes "%01%" (untrimmed).
		if (queryvo.getCorpcode() != null && queryvo.getCorpcode().trim().length() > 0) {
			corpsql.append(" and innercode  like ? ");
			sp.addParam("%" + queryvo.getCorpcode() + "%");
		}
		if (queryvo.getCorpname() != null && queryvo.getCorpname().trim().length() > 0) {
			corpsql.append(" and unitname  = ? ");
			sp.addParam(queryvo.getCorpname());
		}

		// The date filter applies only when both bounds are set; if only one is set, there is no
		// date filter at all.
		if (queryvo.getBegindate1() != null && queryvo.getEnddate() != null) {
			// 起始日期和截至日期相同
			if (queryvo.getBegindate1().compareTo(queryvo.getEnddate()) == 0) {
				corpsql.append(" and begindate = ? ");
				sp.addParam(String.valueOf(queryvo.getBegindate1()));
			} else {
				// Inclusive range; both dates are bound as their String.valueOf text.
				corpsql.append(" and ( begindate >= ? and begindate <= ? )");
				sp.addParam(String.valueOf(queryvo.getBegindate1()));
				sp.addParam(String.valueOf(queryvo.getEnddate()));
			}
		}
		FactoryVO[] vos = (FactoryVO[]) singleObjectBO.queryByCondition(FactoryVO.class,
				corpsql.toString(), sp);
		return vos;
	}

	/**
	 * insertVOWithPK keeps the pk_corp already set on the VO, so the factory row reuses the key
	 * returned for the base company.
	 */
	public FactoryVO saveAccount(FactoryVO factoryvo) throws DZFWarpException {
		singleObjectBO.insertVOWithPK(factoryvo);
		AccountCache.getInstance().remove(
				factoryvo.getPk_corp());
		return factoryvo;
	}

	@Override
	public FactoryVO insertCorpVO(FactoryVO factoryvo) throws DZFWarpException {
		// 保存前校验
		this.checkBeforeSave(factoryvo);

		CorpVO corpvo = new CorpVO();
		// Copies only properties that CorpVO declares and that are non-null on the factory,
		// leaving the rest at CorpVO defaults.
		String[] fields = BeanHelper.getInstance().getPropertiesAry(corpvo);
		for (int i=0; i<fields.length; i++) {
			if(BeanHelper.getProperty(factoryvo, fields[i]) == null)
				continue;
			BeanHelper.setProperty(corpvo, fields[i], BeanHelper.getProperty(factoryvo, fields[i]));
		}
		// The key from the base insert is written back to both objects before saveAccount, which
		// needs it for its keyed insert.
		String pk = corpImpl.insertCorp(corpvo, null);
		corpvo.setPk_corp(pk);
		factoryvo.setPk_corp(pk);

		FactoryVO vo = saveAccount(factoryvo);
		AccountCache.getInstance().remove(factoryvo.getPk_corp());

		return vo;
	}

	/**
	 * Ensures the company has one CreatecorpVO row per code from getFunccodes, stamped with the
	 * current year and month. For example, if HC and 10 already exist, it inserts only HB, H2 and
	 * HA.
	 */
	public void insertCreatCorp(CorpVO corpvo) throws DZFWarpException {
		SQLParameter sp = new SQLParameter();
		sp.addParam(corpvo.getPk_corp());
		CreatecorpVO[] createCorpvos = (CreatecorpVO[]) singleObjectBO
				.queryByCondition(CreatecorpVO.class, " pk_corp = ? and nvl(dr,0)=0 ", sp);
		DZFDate nowDate = new DZFDate();
		String[] funccodes = getFunccodes();
		// With no live rows, all five codes are inserted.
		if (createCorpvos == null || createCorpvos.length < 1) {
			CreatecorpVO[] cCorpVOS = new CreatecorpVO[funccodes.length];
			CreatecorpVO cCorpVO = null;
			for (int i = 0; i < funccodes.length; i++) {
				cCorpVO = new CreatecorpVO();
				cCorpVO.setAccountyear(String.valueOf(nowDate.getYear()));
				cCorpVO.setAccountmonth(nowDate.getStrMonth());
				cCorpVO.setFunccode(funccodes[i]);
				cCorpVO.setPk_corp(corpvo.getPk_corp());
				cCorpVOS[i] = cCorpVO;
			}
			singleObjectBO.insertVOArr(corpvo.getPk_corp(), cCorpVOS);
		} else {
			ArrayList<String> listFunc = new ArrayList<String>();
			// Keyed by function code, so only the presence of a code matters, even if it appears
			// in several rows.
			HashMap<String, CreatecorpVO> mapcCorp = new HashMap<String, CreatecorpVO>();
			for (CreatecorpVO cCorpvo : createCorpvos) {
				mapcCorp.put(cCorpvo.getFunccode(), cCorpvo);
			}

			for (String funccode : funccodes) {
				if (!mapcCorp.containsKey(funccode)) {
					listFunc.add(funccode);
				}
			}

			// If every code already exists, this array has length zero and insertVOArr is still
			// called with it.
			CreatecorpVO[] cCorpVOS = new CreatecorpVO[listFunc.size()];
			CreatecorpVO cCorpVO = null;
			for (int i = 0; i < listFunc.size(); i++) {
				cCorpVO = new CreatecorpVO();
				cCorpVO.setAccountyear(String.valueOf(nowDate.getYear()));
				cCorpVO.setAccountmonth(nowDate.getStrMonth());
				cCorpVO.setFunccode(listFunc.get(i));
				cCorpVO.setPk_corp(corpvo.getPk_corp());
				cCorpVOS[i] = cCorpVO;
			}
			singleObjectBO.insertVOArr(corpvo.getPk_corp(), cCorpVOS);
		}
		AccountCache.getInstance().remove(corpvo.getPk_corp());
		CorpCache.getInstance().remove(corpvo.getPk_corp());
	}

	/**
	 * Returns a new five-element array on each call, so a caller's changes to it do not carry
	 * over.
	 */
	public String[] getFunccodes() {
		return new String[] { "HC", "HB", "10", "H2", "HA" };
	}

	/**
	 * 前台修改保存前校验
	 * 
	 * @param factoryVO
	 */
	private void checkBeforeSave(FactoryVO factoryVO) {

		// Both phones must be non-blank after trimming; this is checked before any decoding.
		if (StringUtil.isEmptyWithTrim(factoryVO.getPhone1())) {
			throw new BusinessException("联系电话不能为空,保存失败!");
		}
		
		if (StringUtil.isEmptyWithTrim(factoryVO.getPhone2())) {
			throw new BusinessException("验证码电话不能为空,保存失败!");
		}
		
		// The phone is run through CodeUtils1.deCode before the mobile format test. The catch also
		// catches the BusinessException thrown inside, so a decode failure and a bad format both
		// end with the same message.
		try {
			boolean mobile1 = DZFValidator.isMobile(CodeUtils1.deCode(factoryVO.getPhone1()));
			if (!mobile1) {
				throw new BusinessException("联系人电话手机号格式非法,保存失败!");
			}
		} catch (Exception e) {
			throw new BusinessException("联系人电话手机号格式非法,保存失败!");
		}
		
		try {
			boolean mobile2 = DZFValidator.isMobile(CodeUtils1.deCode(factoryVO.getPhone2()));
			if (!mobile2) {
				throw new BusinessException("验证码电话手机号格式非法,保存失败!");
			}
		} catch (Exception e) {
			throw new BusinessException("验证码电话手机号格式非法,保存失败!");
		}

	}

	@Override
	public void updateCorpVO(FactoryVO factoryVO) throws DZFWarpException {
		// 保存前校验
		this.checkBeforeSave(factoryVO);

		CorpVO corpVO = new CorpVO();
		boolean mobile2 = DZFValidator.isMobile(CodeUtils1.deCode(factoryVO.getPhone2()));
		if (!mobile2) {
			throw new BusinessException("手机号格式非法,保存失败!");
		}
		
		// Same non-null property copy as in insertCorpVO. The CorpVO key comes from the factory's
		// pk_corp, and only if that value is non-null.
		String[] fields = BeanHelper.getInstance().getPropertiesAry(corpVO);
		for (int i=0; i<fields.length; i++) {
			if(BeanHelper.getProperty(factoryVO, fields[i]) == null)
				continue;
			BeanHelper.setProperty(corpVO, fields[i], BeanHelper.getProperty(factoryVO, fields[i]));
		}
		// The base record is updated first; the factory row then updates only the listed columns
		// and leaves all other columns untouched.
		corpImpl.update(corpVO);
		singleObjectBO.update(factoryVO, new String[]{	"innercode",
			"unitname", "postaddr", "def10", "def11", "legalbodycode", "linkman1", "linkman2",
			"phone1", "phone2", "linkman3", "email1", "foreignname", "def2", "companyproperty",
			"accountfactoryid", "def3", "isaccountcorp","briefintro","UNITSHORTNAME"});

		AccountCache.getInstance().remove(corpVO.getPk_corp());
		CorpCache.getInstance().remove(corpVO.getPk_corp());
	}

	@Override
	public FactoryVO queryCorpPk(QueryParamVO queryvo)throws DZFWarpException {
		// Looks up the row whose primary key equals the query's pk_corp.
		FactoryVO vos =  (FactoryVO)singleObjectBO.queryByPrimaryKey(FactoryVO.class, queryvo.getPk_corp());
		return vos;		
	}

	@Override
	public List<CorpVO> queryCorpByDZFUser(String logincorp)
			throws DZFWarpException {
		// The same key is bound twice, once for each placeholder. The result is the company itself
		// plus its direct children that are not deleted, with parents sorted by fathercorp first.
		SQLParameter sp = new SQLParameter();
		sp.addParam(logincorp);
		sp.addParam(logincorp);
		StringBuffer sf = new StringBuffer();
		sf.append(" select * from bd_corp where (pk_corp = ? or fathercorp = ?) and nvl(dr,0) = 0 order by fathercorp,pk_corp ");
		List<CorpVO> list=(List<CorpVO>) singleObjectBO.executeQuery(sf.toString(), sp, new BeanListProcessor(CorpVO.class));
		
		return list;
	}

}

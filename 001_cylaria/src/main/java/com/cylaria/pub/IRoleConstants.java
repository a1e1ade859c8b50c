package com.cylaria.pub;

/**
 * Role ids are ints from 1 to 6, and no role uses 0.
 */
public interface IRoleConstants extends IDefaultValue {
	/** 系统管理员ROOT */
    int ROLE_1 = 1;
	/** 入住企业管理员 */
    int ROLE_2 = 2;
	/** 工厂审核角色 */
    int ROLE_3 = 3;
	/** 工厂财务角色 */
    int ROLE_4 = 4;
	/** 工厂总经理角色 */
    int ROLE_5 = 5;
    /** 企业普通角色 */
    int ROLE_6 = 6;
}

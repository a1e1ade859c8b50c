/*
 * Gives the tree builder what it needs for function nodes: a new SysFunNodeVO as the root, and
 * each node's fun_code as its code under the rule passed to the superclass.
 */
package com.cylaria.service.sys.sys_power.impl;

import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.pub.SuperVO;
import com.cylaria.pub.treevo.AccTreeCreateStrategy;

public class FunNodeTreeStrategy extends AccTreeCreateStrategy {

    public FunNodeTreeStrategy(String codeRule) {
        super(codeRule);
    }

    public SuperVO getRootVO() {
        return new SysFunNodeVO();
    }

    @Override
    public String getCodeValue(Object userObj) {
        // Throws ClassCastException if userObj is not a SysFunNodeVO.
        return ((SysFunNodeVO) userObj).getFun_code();
    }
}

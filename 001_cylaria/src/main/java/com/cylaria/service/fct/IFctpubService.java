/*
 * Declares a single check, isFctCorp, that gives a yes/no answer for a corp on a given date.
 */
package com.cylaria.service.fct;

import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.lang.DZFDate;

public interface IFctpubService {

  public boolean isFctCorp(DZFDate date,String pk_corp) throws DZFWarpException;
  
}

package com.cylaria.pub;

/**
 * Common parent of the constant interfaces.
 */
public interface IDefaultValue {
}

/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.mivavel.wrapperObj;

public class UserLogined {
}

package com.mivavel.wrapperObj;

/**
 * A reply with only code and msg.
 */
public class UserImageEntity extends ReturnEntity {
}

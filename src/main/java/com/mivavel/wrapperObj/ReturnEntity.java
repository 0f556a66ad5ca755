package com.mivavel.wrapperObj;

import com.mivavel.entity.EntityEntity;

/**
 * The plain reply envelope of the newer screens.
 */
public class ReturnEntity extends EntityEntity {
}

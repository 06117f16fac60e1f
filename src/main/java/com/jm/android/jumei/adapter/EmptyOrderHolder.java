package com.jm.android.jumei.adapter;

/**
 * A holder type with no fields or methods of its own.
 */
class EmptyOrderHolder{
}

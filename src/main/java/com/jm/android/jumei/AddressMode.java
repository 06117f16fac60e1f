/*
 * Enumerates three address modes, known only by the short constant names shown.
 */
package com.jm.android.jumei;

enum AddressMode {
    Mng, Glb, Nml
}

package com.jm.android.jumei;

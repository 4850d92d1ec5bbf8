package com.elriro;

import com.draveto.module.smartapp.app.QXIndexActivity;

/**
 * Entry screen that adds nothing to QXIndexActivity's inherited behaviour.
 */
public class IndexActivity extends QXIndexActivity {
}

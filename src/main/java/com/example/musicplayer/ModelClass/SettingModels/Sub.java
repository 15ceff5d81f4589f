package com.example.musicplayer.ModelClass.SettingModels;

/**
 * The body of ApiInterface.getPurchaseDetail, read from the settings endpoint. Nothing reads a
 * member of it, so it maps no key.
 */
public class Sub {
}

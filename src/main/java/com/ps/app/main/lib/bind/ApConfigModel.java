package com.ps.app.main.lib.bind;

/**
 * AP模式配网 的必要数据
 */
public class ApConfigModel extends BaseConfigModel {
}

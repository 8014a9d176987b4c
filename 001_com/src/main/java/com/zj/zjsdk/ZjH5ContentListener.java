package com.zj.zjsdk;

public interface ZjH5ContentListener {
}

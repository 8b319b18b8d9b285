package com.tencent.map.ama.poi.data;

public class a {
}

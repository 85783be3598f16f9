package cn.ralvefen.bangbang.electricbicycle.home.activity;

//租用器械
public class ZuyonQixActivity {
}

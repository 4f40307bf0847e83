/*
 * Holds a new user's registration values: age and sex as ints, the rest as strings. Only age and
 * sex have setters, and getNickName returns the nickname field.
 */
package com.app.model.bean;

/**
 * What a new user gives when registering.
 */
public class RegisterB {
	/**
	 * Age is an int here, while UserDetailP keeps age as a string.
	 */
	private int age;
	private int sex;
	private String birthday;
	private String province;
	private String city;
	private String nickname;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getNickName() {
		return nickname;
	}
}

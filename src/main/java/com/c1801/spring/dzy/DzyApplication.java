/*
 * Boots the Spring application; its component scan covers this package and every package beneath
 * it.
 */
package com.c1801.spring.dzy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DzyApplication {

	public static void main(String[] args) {
		SpringApplication.run(DzyApplication.class, args);
	}

}

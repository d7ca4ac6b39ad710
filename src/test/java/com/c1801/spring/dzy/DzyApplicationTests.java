/*
 * Starts the full Spring Boot application context under JUnit 4; contextLoads passes if startup
 * succeeds.
 */
package com.c1801.spring.dzy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class DzyApplicationTests {


	@Test
	public void contextLoads() {
	}

}

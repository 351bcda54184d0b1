/*
 * JUnit hooks print "1" when li equals the parsed lo, which holds for 11.
 */
import org.junit.After;
import org.junit.Before;

public class TestNull{
	private int li = 11;
	private String lo = "11";
	
	@Before
	public void setUp() {
		if(li==Integer.parseInt(lo))
			System.out.println("1");
	}
	
	@After
	public void tearDown() {
		if(li==Integer.parseInt(lo))
			System.out.println("1");
	}
}

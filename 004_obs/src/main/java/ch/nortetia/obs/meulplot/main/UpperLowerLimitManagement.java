/*
 * Keeps one process-wide list of distinct (lower, upper) pairs and gives each pair a stable index,
 * adding the pair the first time it is seen.
 */
package ch.nortetia.obs.meulplot.main;

import java.util.ArrayList;

public class UpperLowerLimitManagement
{
	ArrayList<double[]> arrayListLimits = new ArrayList<double[]>();
	private static  UpperLowerLimitManagement instance;
	
	public static UpperLowerLimitManagement getInstance() 
	{
		if(instance == null)
		{
			instance = new UpperLowerLimitManagement();
		}
		return instance;
	}
	
	
	private UpperLowerLimitManagement()
	{
		
	}
	
	
	public void clear()
	{
		arrayListLimits.clear();
	}
	
	
	/**
	 * Returns the index of an exact match, or appends the pair and returns its new index; on an
	 * empty list (1,5) gives 0, (2,5) gives 1, and (1,5) again gives 0.
	 */
	public int exists(double lower, double upper)
	{
		
		for(int i=0;i<arrayListLimits.size();i++)
		{
			double[] limits = arrayListLimits.get(i);
			
			if((limits[0]==lower) && (limits[1]==upper))
			{
				return i;
			}
			
		}

		double[] limits;
		
		limits = new double[2];
		limits[0] = lower;
		limits[1] = upper;
		
		arrayListLimits.add(limits);
		
		return arrayListLimits.size()-1;
	}
	
}

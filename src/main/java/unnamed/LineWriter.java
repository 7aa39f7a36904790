/*
 * A Writer that gathers characters into a buffer until it meets a newline and then empties the
 * buffer. flush and close also empty it, so no text is kept from one line to the next.
 */
package unnamed;

import java.io.Writer;

final public class LineWriter extends Writer
{
	private final String tag;
	private StringBuilder buffer = new StringBuilder(128);
	public LineWriter(final String tag) 
	{
		this.tag = tag;
    }
	
	@Override
	public final void close() 
	{
		if(buffer.length() > 0) buffer.delete(0,buffer.length());
	}

	@Override
	public final void flush()
	{
		if(buffer.length() > 0) buffer.delete(0,buffer.length());
	}

	@Override
	public final void write(char[] cbuf, int off, int len)
    {
		for(int i = 0;i<len;i++)
		{
			char c =  cbuf[off + i];
			if (c == '\n')
			{
				if(buffer.length() > 0) buffer.delete(0,buffer.length());
			}
			else buffer.append(c); 
		}
    }
}

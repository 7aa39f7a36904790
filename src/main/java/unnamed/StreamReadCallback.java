/*
 * Reads a response body into memory and hands it to a DbFileWriter. On a successful transfer it
 * copies the stream in 512-byte chunks and passes the bytes with true. A failed transfer, a read
 * error or a cancellation passes null and false instead. onFinished with CANCELED sets the flag
 * that the copy loop and the final check read.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class StreamReadCallback implements TransferCallback
{
	private Thread thread;
	private final DbFileWriter listener;
	private boolean cancelled;
	
	public StreamReadCallback(Thread thread, DbFileWriter callback)
	{
		this.thread = thread;
		this.listener = callback;
		this.cancelled = false;
	}
	
	@Override
	public void onStart()
	{
		
	}

	@Override
	public void onProgress(int progress, int size)
	{
	}

	@Override
	public void onResponse(TransferStatus result, int resposneCode, InputStream streamdata, HttpURLConnection connection, LabeledValue callerData)
	{
		if(result == TransferStatus.SUCCESSFUL)
		{
			
			int bytesRead;
			byte[] buffer = new byte[512];
			
			ByteArrayOutputStream byteBuffer;
			byteBuffer = new ByteArrayOutputStream(100);
			BufferedInputStream inputStream;
			
			try
			{
	
				inputStream = new BufferedInputStream(streamdata);

				// The read comes before the cancelled test, so one more chunk may be read after
				// cancellation but is never written.
				while ((bytesRead = inputStream.read(buffer)) != -1 && !cancelled)
				{
					byteBuffer.write(buffer, 0, bytesRead);
				}

				try {
					
					inputStream.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Once cancelled, the partial bytes are dropped and failure is reported, even if
				// the whole body was already read.
				if(!cancelled)
				{
					byte[] b = byteBuffer.toByteArray();
					if(listener!=null)
					{
						listener.writeDatabase(b, true);
					}
				}
				else
				{

					try
					{
						byteBuffer.reset();
						System.gc();
					}
					catch(Exception e)
					{}
					
					if(listener!=null)
					{
						listener.writeDatabase(null, false);
					}
				}
			}
			catch(Exception e)
			{
				if(listener!=null)
				{
					listener.writeDatabase(null, false);
				}
				
				e.printStackTrace();
			}
		}
		else if(result != TransferStatus.SUCCESSFUL)
		{
			listener.writeDatabase(null, false);
		}
		
		// The raw stream is closed and the connection disconnected on every path, after any close
		// of the buffered wrapper above.
		try
		{
			if(streamdata!=null)
			{
				streamdata.close();
			}
			if(connection!=null)
			{
				connection.disconnect();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onFinished(TransferStatus result)
	{
		if(result == TransferStatus.CANCELED)
		{
			// Only CANCELED sets the flag; other finish statuses leave it unchanged.
			this.cancelled = true;
		}
	}

}

package com.miretix.dietetic.negocio;

import com.miretix.dietetic.negocio.objetos.Alimento;
import com.miretix.dietetic.negocio.objetos.MomentoDia;
import com.miretix.dietetic.negocio.objetos.Nutriente;
import com.miretix.dietetic.negocio.objetos.Unidad;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;

import java.util.Hashtable;

/**
 * Clase para manejar las consultas sobre la BBDD.
 * Se hace para evitar repetir consultas en varios DAOs
 *
 */
public class GestorConsultas {

	//------------------------------------------------------------------------------- //
	//--> ATRIBUTOS
	//------------------------------------------------------------------------------- //
	
	private Hashtable<Object, Object> 	hUnidades 			= new Hashtable<Object, Object>();
	/**
	 * There is one per-id cache per entity type. Entries are added on the first lookup and this
	 * class never removes them, so the cached object is what later calls get.
	 */
	private Hashtable<Object, Object> 	hMomentosDia 		= new Hashtable<Object, Object>();
	private Hashtable<Object, Object> 	hAlimentos 			= new Hashtable<Object, Object>();
	private Hashtable<Object, Object> 	hNutrientes			= new Hashtable<Object, Object>();
	
	/**
	 * The obtener methods take their own conexion argument and query with it, not with this stored
	 * one.
	 */
	private ConexionI conexion;

	//------------------------------------------------------------------------------- //
	//--> CONSTRUCTORES
	//------------------------------------------------------------------------------- //
	
	public GestorConsultas(ConexionI conexion) {
		this.conexion = conexion;
	}
	
	//------------------------------------------------------------------------------- //
	//--> GETTERS Y SETTERS
	//------------------------------------------------------------------------------- //

	public ConexionI getConexion() {
		return conexion;
	}

	//------------------------------------------------------------------------------- //
	//--> METODOS PUBLICOS
	//------------------------------------------------------------------------------- //

	/**
	 * Obtenemos un nutriente a partir del id
	 * 
	 * @param idNutriente
	 * @return
	 */
	public Nutriente obtenerNutriente(ConexionI conexion, Byte idNutriente) throws Exception {
		// A null or non-positive id returns null without touching the cache or the database; the
		// other obtener methods have no such check.
		Nutriente nutriente = null;
		
		// Si tenemos un id valido
		if(idNutriente != null && idNutriente > 0){
		
			// Buscar en la Hashtable si esta el nutriente
			nutriente = (Nutriente) hNutrientes.get(idNutriente);
			
			// On a miss the object is built, loaded through consultar and cached. If consultar
			// throws, nothing is stored and the exception propagates, so the next call tries
			// again.
			if(nutriente == null)
			{
				
				// Asimismo, si no lo es, consultarlo en base de datos
				synchronized (hNutrientes) {

					// Creamos el nutriente
					nutriente = new Nutriente(idNutriente);					
					
					// Establecemos el valor
					nutriente.consultar(conexion);
					
					// Colocar el nutriente en la Hashtable
					hNutrientes.put(idNutriente, nutriente);
				}
			}
		}
		
		return nutriente;
	}
	
    /**
     * Obtenemos una unidad a partir del id
     * 
     * @param idUnidad
     * @return
     */
    public Unidad obtenerUnidad(ConexionI conexion, Byte idUnidad) throws Exception {
        
        // Buscar en la Hashtable si esta la unidad
        Unidad unidad = (Unidad) hUnidades.get(idUnidad);
        
        // Hashtable.get above throws NullPointerException for a null id, so callers must pass a
        // real id. On a miss the unit is loaded and cached under that id.
        if (unidad == null)
        {
            
            // Asimismo, si no lo es, consultarlo en base de datos
            synchronized (hUnidades) {

                // Creamos la unidad
                unidad = new Unidad(idUnidad);                  
                
                // Establecemos el valor
                unidad.consultar(conexion);
                
                // Colocar la unidad en la Hashtable
                hUnidades.put(idUnidad, unidad);
            }
        }
        
        return unidad;
    }

    /**
     * Obtenemos un momentoDia a partir del id
     * 
     * @param idMomentoDia
     * @return
     */
    public MomentoDia obtenerMomentoDia(ConexionI conexion, Byte idMomentoDia) throws Exception {
        
        // Buscar en la Hashtable si esta el momento del dia
        MomentoDia momentoDia = (MomentoDia) hMomentosDia.get(idMomentoDia);
        
        // A null id fails at Hashtable.get above with NullPointerException. On a miss the value is
        // loaded and cached.
        if (momentoDia == null)
        {
            
            // Asimismo, si no lo es, consultarlo en base de datos
            synchronized (hMomentosDia) {

                // Creamos el momentoDia
                momentoDia = new MomentoDia(idMomentoDia);                  
                
                // Establecemos el valor
                momentoDia.consultar(conexion);
                
                // Colocar el momentoDia en la Hashtable
                hMomentosDia.put(idMomentoDia, momentoDia);
            }
        }
        
        return momentoDia;
    }

    /**
     * Obtenemos un Alimento a partir del id
     * 
     * @param idAlimento
     * @return
     */
    public Alimento obtenerAlimento(ConexionI conexion, Integer idAlimento) throws Exception {
        
        // Buscar en la Hashtable si esta el alimento
        Alimento alimento = (Alimento) hAlimentos.get(idAlimento);
        
        // A null id fails at Hashtable.get above with NullPointerException. On a miss the food is
        // loaded and cached.
        if (alimento == null)
        {
            
            // Asimismo, si no lo es, consultarlo en base de datos
            synchronized (hAlimentos) {

                // Creamos el Alimento
                alimento = new Alimento(idAlimento);                  
                
                // Establecemos el valor
                alimento.consultar(conexion);
                
                // Colocar el Alimento en la Hashtable
                hAlimentos.put(idAlimento, alimento);
            }
        }
        
        return alimento;
    }
    
}

/*
 * Represents one food as an entity and DTO pair, plus its nutrients held both as a list and as a
 * table keyed by nutrient id. Constructors and private converters keep entity and DTO aligned.
 * Each persistence method sends the entity to a DAO from DAOAlimentoFactoria and rebuilds the DTO
 * from its result. obtenerAlimento reads the food by id, can load its nutrients, and copies
 * carbohydrates, fats, proteins and energy into the DTO's nutriente1 to nutriente4 fields and
 * nutrient table. Static helpers pass name checks and food searches straight to the DAO.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.AlimentoDto;
import com.miretix.dietetic.negocio.dtos.DtoAlimento_ParaBuscadorDeAlimentos;
import com.miretix.dietetic.persistencia.daos.factorias.DAOAlimentoFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOAlimentoI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Alimento {
	
	private static final Logger logger = LoggerFactory.getLogger(Alimento.class);
	
	/**
	 * Package-private and filled only by obtenerAlimento or cargarNutrientesAlimento; the
	 * constructors leave it empty.
	 */
	List<AlimentoNutriente> listaNutrientesDelAlimento = new ArrayList<AlimentoNutriente>();
	
	/**
	 * Keyed by nutrient id. When two list entries share an id, the later one replaces the earlier
	 * one here while both stay in the list.
	 */
	Hashtable<Byte, AlimentoNutriente> hashNutrientesDelAlimento = new Hashtable<Byte, AlimentoNutriente>();
	
	private AlimentoEntity entity;
	private AlimentoDto dto;
	
	public Alimento() {
		this.entity = new AlimentoEntity();
		this.dto = new AlimentoDto();
		this.hashNutrientesDelAlimento = new Hashtable<Byte, AlimentoNutriente>();		
	}
	
	/**
	 * The field initialisers still create an empty nutrient list and table, so the list and table
	 * are never null after construction.
	 */
	public Alimento(AlimentoDto dto) {
		this.dto = dto;
		dtoToEntity(this.dto);
	}
	
	/**
	 * Builds the DTO from the entity; a null entity gives an empty DTO, but toString would then
	 * fail on the null entity.
	 */
	public Alimento(AlimentoEntity entity) {
		this.entity = entity;
		entityToDto(this.entity);
	}
	
	/**
	 * The entity created first is replaced by dtoToEntity, leaving an entity with only idAlimento
	 * set, ready for consultar.
	 */
	public Alimento(Integer idAlimento) {
		this.entity = new AlimentoEntity();
		this.dto = new AlimentoDto();
		this.dto.setIdAlimento(idAlimento);
		dtoToEntity(this.dto);
	}
	
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(entity.toString());
		sb.append("\n");
		sb.append(dto.toString());
		sb.append("\n");		
		
		return sb.toString();
	}
	
	/**
	 * Static, unlike in AgendaComida, so the static helpers can reach the DAO without an instance.
	 * A new factory is made per call.
	 */
	private static DAOAlimentoI getDao() throws Exception {
	    	    
	    try {	    	           
	        DAOAlimentoFactoria factory = new DAOAlimentoFactoria();
	        
	        return factory.getDAO();
	    }
	    catch(Exception e) {
	        logger.error(e.getMessage());
	        
	        throw e;
	    }
	}
	
	/**
	 * Copies only non-null DTO fields into a fresh entity assigned to this.entity. For example, a
	 * DTO with only idAlimento set gives an entity with only that id.
	 */
	private AlimentoEntity dtoToEntity(AlimentoDto dto){
		
		this.entity = new AlimentoEntity();
		
		if(dto != null){
			if(dto.get_id() != null)
				this.entity.set_id(dto.get_id());
			if(dto.getIdAlimento() != null)
				this.entity.setIdAlimento(dto.getIdAlimento());
			if(dto.getIdUsuarioPropietario() != null)
				this.entity.setIdUsuarioPropietario(dto.getIdUsuarioPropietario());
			if(dto.getNombre() != null)
				this.entity.setNombre(dto.getNombre());
			if(dto.getDescripcion() != null)
				this.entity.setDescripcion(dto.getDescripcion());
			if(dto.getRating() != null)
				this.entity.setRating(dto.getRating());
			if(dto.getIndCompartido() != null)
				this.entity.setIndCompartido(dto.getIndCompartido());
			if(dto.getIndPredefinido()!= null)
				this.entity.setIndPredefinido(dto.getIndPredefinido());
			if(dto.getIndEliminado() != null)
				this.entity.setIndEliminado(dto.getIndEliminado());								
		}
		
		return this.entity;
	}
	
	/**
	 * Copies all fields, nulls included, into a new DTO assigned to this.dto.
	 */
	private AlimentoDto entityToDto(AlimentoEntity entity){
		
		this.dto = new AlimentoDto();
		
		if(entity != null){
			this.dto.set_id(entity.get_id());
			this.dto.setIdAlimento(entity.getIdAlimento());
			this.dto.setIdUsuarioPropietario(entity.getIdUsuarioPropietario());
			this.dto.setNombre(entity.getNombre());
			this.dto.setDescripcion(entity.getDescripcion());
			this.dto.setRating(entity.getRating());
			this.dto.setIndCompartido(entity.isIndCompartido());
			this.dto.setIndPredefinido(entity.isIndPredefinido());
			this.dto.setIndEliminado(entity.isIndEliminado());			
		}
		
		return this.dto;
	}
	
	/**
	 * Each dtoToEntity call reassigns this.entity, leaving it on the last element's entity.
	 */
	private List<AlimentoEntity> listaDtoToEntity(List<AlimentoDto> listaDtoParam) throws Exception{
		try{
			List<AlimentoEntity> lista = new ArrayList<AlimentoEntity>();
			
			AlimentoDto obj = null;
			Iterator<AlimentoDto> it = listaDtoParam.iterator();
			
			while(it.hasNext()){
				obj = it.next();
				
				lista.add(this.dtoToEntity(obj));
			}
			
			return lista;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	private List<AlimentoDto> listaEntityToDto(List<AlimentoEntity> listaEntityParam) throws Exception{
		try{
			List<AlimentoDto> listaDto = new ArrayList<AlimentoDto>();
			
			AlimentoEntity objEntity = null;
			Iterator<AlimentoEntity> it = listaEntityParam.iterator();
			
			while(it.hasNext()){
				objEntity = it.next();
				
				listaDto.add(this.entityToDto(objEntity));
			}
			
			return listaDto;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Returns each object's own DTO, in list order, not a copy.
	 */
	public static List<AlimentoDto> listaObjToDto(List<Alimento> listaObjParam) throws Exception{
		try{
			List<AlimentoDto> lista = new ArrayList<AlimentoDto>();
			
			Alimento obj = null;
			for (Iterator<Alimento> i = listaObjParam.iterator(); i.hasNext();) {
				obj = i.next();
				
				lista.add(obj.getDto());
			}
			
			return lista;
		}
		catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * The entity is the source for the write and the DAO's returned entity becomes the new state.
	 */
	public Alimento insertar(ConexionI conexion) throws Exception {
        
        try {  
        	this.entity = getDao().insertar(conexion, this.entity);
                        
            this.dto = entityToDto(this.entity);
            
            return this;
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * Reads by the DTO's idAlimento; the entity and DTO are both replaced by the DAO's result.
	 */
	public Alimento consultar(ConexionI conexion) throws Exception {
        
        try {        
        	this.entity = getDao().consultar(conexion, this.dto.getIdAlimento());
        
        	this.dto = this.entityToDto(this.entity);
        	
            return this;        
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	public Alimento modificar(ConexionI conexion) throws Exception {
        
        try {        	
        	this.entity = getDao().modificar(conexion, this.entity);
        
        	this.dto = this.entityToDto(this.entity);
        	
            return this;        
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }
    }
	
	public Alimento eliminar(ConexionI conexion) throws Exception {
        
        try {        	
        	this.entity = getDao().eliminar(conexion, this.entity);
                        
            this.dto = entityToDto(this.entity);
            
            return this;
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }
    }
	
	public Alimento grabar(ConexionI conexion) throws Exception {
        
        try { 
        	this.entity = getDao().grabar(conexion, this.entity);
                    
            this.dto = entityToDto(this.entity);
            
            return this;
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * Delegates to the DAO with name, user and id; the check itself is done there.
	 */
	public static boolean existeNombreConOtroId(ConexionI conexion, String nombre, Integer idUsuario, Integer id) throws Exception {
		try {
			return getDao().existeNombreConOtroId(conexion, nombre, idUsuario, id);
		}
		catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }
	}
	
	/**
	 * Defaults to loading the nutrient list.
	 */
	public static Alimento obtenerAlimento(ConexionI conexion, int idAlimento) throws Exception {
		return obtenerAlimento(conexion, idAlimento, true);
	}
	
	/** Devuelve una instancia con el Alimento de id == idAlimento y, si se indica, con su lista de nutrientes **/
	public static Alimento obtenerAlimento(ConexionI conexion, int idAlimento, boolean bCargarListaNutrientes) throws Exception {
        // The third argument to consultarListaAlimentoNutrientePorIdAlimento is false here but
        // true in cargarNutrientesAlimento.
        try{
        	Alimento obj = new Alimento(idAlimento);
        	
        	obj.consultar(conexion);
        	
        	if(bCargarListaNutrientes && obj != null){
        		obj.setListaNutrientesDelAlimento(AlimentoNutriente.consultarListaAlimentoNutrientePorIdAlimento(conexion, obj.getDto().getIdAlimento(), false));
        		
        		// A new table is built so that ids left from an earlier load do not survive.
        		obj.hashNutrientesDelAlimento = new Hashtable<Byte, AlimentoNutriente>();
        		
        		AlimentoNutriente alimentoNutriente = null;
        		for (Iterator<AlimentoNutriente> i = obj.getListaNutrientesDelAlimento().iterator(); i.hasNext();) {
        			alimentoNutriente = i.next();
        			
        			// Hashtable rejects null keys, so a nutrient whose id is null makes this put
        			// throw; the exception is logged and rethrown.
        			obj.hashNutrientesDelAlimento.put(alimentoNutriente.getDto().getIdNutriente(), alimentoNutriente);
        			
        			// Only these four nutrient ids reach the DTO's fields and nutrient table; any
        			// other id stays in the list and the object's own table only. For example, a
        			// food with entries for fats and fibre gets nutriente2 set and only the fats
        			// entry in the DTO table.
        			if(ConstantesDietetic.CTE_HIDRATOS == alimentoNutriente.getDto().getIdNutriente()){
        				obj.getDto().setNutriente1(alimentoNutriente.getDto().getCantidad()); 
        				
        				obj.getDto().getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_HIDRATOS, alimentoNutriente.getDto());
        			}
        			else if(ConstantesDietetic.CTE_GRASAS == alimentoNutriente.getDto().getIdNutriente()){
        				obj.getDto().setNutriente2(alimentoNutriente.getDto().getCantidad()); 
        				
        				obj.getDto().getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_GRASAS, alimentoNutriente.getDto());
        			}
        			else if(ConstantesDietetic.CTE_PROTEINAS == alimentoNutriente.getDto().getIdNutriente()){
        				obj.getDto().setNutriente3(alimentoNutriente.getDto().getCantidad());
        				
        				obj.getDto().getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_PROTEINAS, alimentoNutriente.getDto());
        			}
        			else if(ConstantesDietetic.CTE_ENERGIA == alimentoNutriente.getDto().getIdNutriente()){
        				obj.getDto().setNutriente4(alimentoNutriente.getDto().getCantidad());
        				
        				obj.getDto().getHashNutrientesAlimentoDto().put(ConstantesDietetic.CTE_ENERGIA, alimentoNutriente.getDto());
        			}
        		}
        	}
        	
        	return obj;
        }
        catch(Exception e){
            logger.error(e.getMessage());
            
            throw e;
        }        
    }
	
	/**
	 * Unlike obtenerAlimento, this fills only the list and the object's table, leaves the DTO's
	 * nutrient fields alone, and neither catches nor logs exceptions. The DTO must already hold
	 * idAlimento.
	 */
	public void cargarNutrientesAlimento(ConexionI conexion) throws Exception {
        
		this.setListaNutrientesDelAlimento(AlimentoNutriente.consultarListaAlimentoNutrientePorIdAlimento(conexion, this.getDto().getIdAlimento(), true));
		
		// Rebuilt from scratch so the table matches the freshly loaded list.
		this.hashNutrientesDelAlimento = new Hashtable<Byte, AlimentoNutriente>();
		
		AlimentoNutriente alimentoNutriente = null;
		for (Iterator<AlimentoNutriente> i = this.getListaNutrientesDelAlimento().iterator(); i.hasNext();) {
			alimentoNutriente = i.next();
			
			this.hashNutrientesDelAlimento.put(alimentoNutriente.getDto().getIdNutriente(), alimentoNutriente);				
		}
		        
    }
	
	/**
	 * Logs the search value and field at info level before passing the query to the DAO, which
	 * returns DTOs for the food search.
	 */
	public static List<DtoAlimento_ParaBuscadorDeAlimentos> buscarListaDeAlimentosParaBuscadorPorCampo(ConexionI conexion, Integer idUsuario, String valor, String campo) throws Exception{
		try {
			logger.info("buscarAlimentosParaBuscadorPorCampo valor:" + valor + " campo:" + campo);
						
			return getDao().buscarListaDeAlimentosParaBuscadorPorCampo(conexion, idUsuario, valor, campo);
		}
		catch (Exception e) {
            logger.error(e.getMessage());
            
            throw e;
        }
	}
	
	public AlimentoEntity getEntity() {
		return entity;
	}

	public void setEntity(AlimentoEntity entity) {
		this.entity = entity;
	}

	public AlimentoDto getDto() {
		return dto;
	}

	public void setDto(AlimentoDto dto) {
		this.dto = dto;
	}
	
	public List<AlimentoNutriente> getListaNutrientesDelAlimento() {
		return listaNutrientesDelAlimento;
	}

	/**
	 * Does not rebuild the nutrient table, so list and table can disagree until one of the loading
	 * methods runs again.
	 */
	public void setListaNutrientesDelAlimento(
			List<AlimentoNutriente> listaNutrientesDelAlimento) {
		this.listaNutrientesDelAlimento = listaNutrientesDelAlimento;
	}

	public Hashtable<Byte, AlimentoNutriente> getHashNutrientesDelAlimento() {
		return hashNutrientesDelAlimento;
	}

	public void setHashNutrientesDelAlimento(
			Hashtable<Byte, AlimentoNutriente> hashNutrientesDelAlimento) {
		this.hashNutrientesDelAlimento = hashNutrientesDelAlimento;
	}
}
